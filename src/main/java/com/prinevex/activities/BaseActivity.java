/*
 * Abstract base for screens that supplies keyboard, dialog, image, text and date helpers. A
 * subclass calls commonInit after setContentView; it sets mContext and then calls the subclass's
 * initView. The system back key goes to activityFinish, so each subclass decides how it closes.
 * loadData and refreshPage are declared for subclasses to fill in but are not called here.
 */
package com.prinevex.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinevex.R;
import com.prinevex.global.ImageUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class BaseActivity extends Activity {

    public Context mContext = null;
    public ProgressDialog mProgressDlg = null;

    public void commonInit() {
        // showLoadingDialog builds its dialog from mContext, so commonInit must have run first.
        mContext = this;
        initView();
    }

    public void showKeyboard(EditText edtTxt) {
        edtTxt.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(edtTxt, InputMethodManager.SHOW_IMPLICIT);
        // Moves the cursor to the end of the existing text.
        edtTxt.setSelection(edtTxt.getText().toString().length());
    }

    public void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void showAlertDialog(String strMessage) {
        // The dialog is not cancelable, so only the OK button closes it, using the default
        // dismiss.
        new AlertDialog.Builder(this).setCancelable(false).setMessage(strMessage).setPositiveButton(getString(R.string.ok), null).show();
    }

    public void showLoadingDialog() {
        try {
            // Each call replaces mProgressDlg, so hideLoadingDialog can dismiss only the most
            // recently created dialog.
            mProgressDlg = new ProgressDialog(mContext);
            mProgressDlg.setMessage(mContext.getString(R.string.please_wait));
            mProgressDlg.setIndeterminate(true);
            mProgressDlg.show();
        } catch (Exception e) {
            Log.e("Error", "Error" + e.getMessage().toString());
        }
    }

    public void hideLoadingDialog() {
        try {
            // A dialog that is no longer showing is left alone, so a repeated call does nothing.
            if (mProgressDlg.isShowing()) mProgressDlg.dismiss();
        } catch (Exception e) {
            Log.e("Error", "Error" + e.getMessage().toString());
        }
    }

    public void myDisplayImage(ImageView imgView, String strUrl) {
        if (strUrl != null && strUrl.length() > 0) {
            ImageUtil.displayImage(imgView, strUrl, null);
        } else {
            ImageUtil.displayImage(imgView, "drawable://" + R.drawable.default_image, null);
        }
    }

    public void myDisplayRoundImage(ImageView imgView, String strUrl) {
        if (strUrl != null && strUrl.length() > 0) {
            ImageUtil.displayRoundImage(imgView, strUrl, null);
        } else {
            ImageUtil.displayRoundImage(imgView, "drawable://" + R.drawable.default_profile, null);
        }
    }

    public void mySetTextView(TextView txtView, String strText) {
        if (strText != null && strText.length() > 0)
            txtView.setText(strText);
        else
            txtView.setText("");
    }

    public void mySetEditText(EditText editText, String strText) {
        if (strText != null && strText.length() > 0)
            editText.setText(strText);
        else
            editText.setText("");
    }

    public String getFormattedDate(long nDate) {
        String strDate = "";
        // nDate arrives in seconds and is scaled to milliseconds for Date, while nDiff is the age
        // in seconds. An age under 86,400 s gives 12-hour time with AM/PM, under 604,800 s the
        // weekday name, and otherwise day and short month. For example, an age of 259,200 s (three
        // days) gives the weekday name. A future time has a negative age, so it shows as a clock
        // time.
        nDate = nDate * 1000;
        long nDiff = (System.currentTimeMillis() - nDate) / 1000;
        if (nDiff < 24 * 60 * 60) {
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa");
            strDate = sdf.format(new Date(nDate));
        } else if (nDiff < 24 * 60 * 60 * 7) {
            SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
            strDate = sdf.format(new Date(nDate));
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("d MMM");
            strDate = sdf.format(new Date(nDate));
        }
        return strDate;
    }

    public abstract void initView();

    public abstract void loadData();

    public abstract void refreshPage();

    public abstract void activityFinish();

    @Override
    public void onBackPressed() {
        activityFinish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
