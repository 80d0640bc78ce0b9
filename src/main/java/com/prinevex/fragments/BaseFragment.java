/*
 * Shared base for the app's tab fragments. A subclass inflates its layout into mRootView and then
 * calls commonInit, which records the host activity in the static mContext and runs the subclass's
 * initView. The helpers depend on that order, because findViewById reads mRootView and the dialog
 * and image code use mContext. The display helpers fall back to a bundled drawable when a URL is
 * empty, and getFormattedDate turns a timestamp in seconds into a relative-style label.
 */
package com.prinevex.fragments;

import android.app.ProgressDialog;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinevex.R;
import com.prinevex.activities.MainActivityTab;
import com.prinevex.global.ImageUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class BaseFragment extends Fragment {
    /**
     * This is static, so every fragment shares it, and it holds the activity from the most recent
     * commonInit call. The cast fails if the host is not a MainActivityTab.
     */
    public static MainActivityTab mContext = null;
    public View mRootView = null;
    public ProgressDialog mProgressDlg = null;

    public void commonInit() {
        mContext = (MainActivityTab) getActivity();
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public abstract void initView();
    public abstract void loadData();
    public abstract void refreshPage();

    /**
     * mRootView is null until a subclass assigns it, so calling this earlier throws.
     */
    public View findViewById(int nResId) {
        return mRootView.findViewById(nResId);
    }

    public void showLoadingDialog() {
        // Each call builds a new dialog and replaces the reference, so hideLoadingDialog can only
        // dismiss the most recent one.
        mProgressDlg = new ProgressDialog(mContext);
        mProgressDlg.setMessage(mContext.getString(R.string.please_wait));
        mProgressDlg.setIndeterminate(true);
        mProgressDlg.setCanceledOnTouchOutside(true);
        mProgressDlg.show();
    }

    public void hideLoadingDialog() {
        if (mProgressDlg != null && mProgressDlg.isShowing()) {
            mProgressDlg.dismiss();
        }
    }

    public void myDisplayImage(ImageView imgView, String strUrl) {
        if (strUrl != null && strUrl.length() > 0) {
            ImageUtil.displayImage(imgView, strUrl, null);
        }
        else {
            ImageUtil.displayImage(imgView, "drawable://" + R.drawable.default_image, null);
        }
    }

    public void myDisplayRoundImage(ImageView imgView, String strUrl) {
        if (strUrl != null && strUrl.length() > 0) {
            ImageUtil.displayRoundImage(imgView, strUrl, null);
        }
        else {
            ImageUtil.displayRoundImage(imgView, "drawable://" + R.drawable.default_avatar, null);
        }
    }

    public void myDisplayimage(ImageView imgView, String strUrl) {
        if (strUrl != null && strUrl.length() > 0) {
            ImageUtil.displayRoundImage(imgView, strUrl, null);
        }
        else {
            ImageUtil.displayRoundImage(imgView, "drawable://" + R.drawable.default_avatar, null);
        }
    }

    public void mySetTextView(TextView txtView, String strText) {
        if (strText != null && strText.length() > 0) {
            txtView.setText(strText);
        }
        else {
            txtView.setText("");
        }
    }

    public String getFormattedPrice(double nPrice) {
        // Uses the default locale and always two decimals, so 3.5 gives "$3.50".
        return String.format("$%.2f", nPrice);
    }

    public String getFormattedDate(long nDate) {
        String strDate;
        // nDate is in seconds, and nDiff is its age in seconds. A stamp two hours old gives nDiff
        // 7200, which is under 86400, so the time of day is shown. Three days old gives 259200,
        // under 604800, so the weekday name is shown. Anything older shows the day and short
        // month. A future stamp gives a negative nDiff and also takes the time-of-day branch.
        long nMillis = nDate * 1000;
        long nDiff = (System.currentTimeMillis() - nMillis) / 1000;
        if (nDiff < 3600 * 24) {
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa");
            Date resultdate = new Date(nMillis);
            strDate = sdf.format(resultdate);
        }
        else if (nDiff < 3600 * 24 * 7) {
            SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
            Date resultdate = new Date(nMillis);
            strDate = sdf.format(resultdate);
        }
        else {
            SimpleDateFormat sdf = new SimpleDateFormat("d MMM");
            Date resultdate = new Date(nMillis);
            strDate = sdf.format(resultdate);
        }
        Log.e("strDate", "strDate" + strDate);


        return strDate;
    }
}
