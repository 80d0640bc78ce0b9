/*
 * Screen for reporting a post, identified by the "ID" intent extra. Four rows act as a
 * single-choice group: each sets selectedReason to an index from 0 to 3 and moves the tick image
 * to itself. Done shows a blocking progress dialog and runs MyAsyncTask. The task posts the post
 * id and reason as form data to api/v1/complains, and its onPostExecute hides the dialog.
 */
package com.prinevex.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinevex.R;
import com.prinevex.global.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class Report_Activity extends Activity {
TextView Cancel,Done;
ImageView Idont,spam,risk,Beon;
LinearLayout IdontLinear,spamLinear,riskLinear,BeonLinear;
    /**
     * Index of the chosen reason: 0 for the Idont row, 1 for spam, 2 for risk and 3 for Beon. It
     * starts at 0 to match the tick set in onCreate.
     */
    int selectedReason=0;
    public ProgressDialog mProgressDlg = null;
    CommonFunctions CF;
    String id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reports);
        Bundle extras = getIntent().getExtras();
        // Requires the launching intent to carry extras with an "ID" entry; the value is sent as
        // post_id.
        id = extras.getString("ID");
        Cancel=(TextView)findViewById(R.id.Cancel);
        Done=(TextView)findViewById(R.id.Donepost);
        Idont=(ImageView)findViewById(R.id.Dontlikeimage);
        spam=(ImageView)findViewById(R.id.spamimage);
        risk=(ImageView)findViewById(R.id.riskimage);
        Beon=(ImageView)findViewById(R.id.beonimage);
        IdontLinear=(LinearLayout)findViewById(R.id.dontlike);
        spamLinear=(LinearLayout)findViewById(R.id.spam);
        riskLinear=(LinearLayout)findViewById(R.id.risk);
        BeonLinear=(LinearLayout)findViewById(R.id.beon);
        Idont.setImageResource(R.drawable.tick);
        CF=new CommonFunctions(Report_Activity.this);
        Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activityFinish();
            }
        });

        Done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingDialog();
                // The index is sent as text; for example, choosing the spam row sends reason "1".
                new MyAsyncTask().execute(String.valueOf(selectedReason));
            }
        });
        IdontLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row handler sets its index and resets the other three icons, so exactly one
                // tick is ever shown.
                selectedReason= 0;
                Idont.setImageResource(R.drawable.tick);
                spam.setImageResource(R.drawable.empty);
                risk.setImageResource(R.drawable.empty);
                Beon.setImageResource(R.drawable.empty);
            }
        });
        spamLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedReason = 1;
                Idont.setImageResource(R.drawable.empty);
                spam.setImageResource(R.drawable.tick);
                risk.setImageResource(R.drawable.empty);
                Beon.setImageResource(R.drawable.empty);
            }
        });


        riskLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedReason = 2;
                Idont.setImageResource(R.drawable.empty);
                spam.setImageResource(R.drawable.empty);
                risk.setImageResource(R.drawable.tick);
                Beon.setImageResource(R.drawable.empty);
            }
        });

        BeonLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedReason= 3;
                Idont.setImageResource(R.drawable.empty);
                spam.setImageResource(R.drawable.empty);
                risk.setImageResource(R.drawable.empty);
                Beon.setImageResource(R.drawable.tick);
            }
        });

    }
    public void activityFinish() {
        finish();
        overridePendingTransition(R.anim.finish1, R.anim.finish2);
    }

    public void showLoadingDialog() {
        // A new dialog is made on each call. setCancelable(false) keeps the user from dismissing
        // it until hideLoadingDialog runs.
        mProgressDlg = new ProgressDialog(this);
        mProgressDlg.setMessage(getString(R.string.please_wait));
        mProgressDlg.setIndeterminate(true);
        mProgressDlg.setCancelable(false);
        mProgressDlg.show();
    }

    public void hideLoadingDialog() {
        // The null check covers calls made before any dialog has been shown.
        if (mProgressDlg != null)
            if (mProgressDlg.isShowing()) {
                mProgressDlg.dismiss();
            }
    }
    /**
     * The Double result is always null; the task's completion is used only to hide the dialog.
     */
    private class MyAsyncTask extends AsyncTask<String, Integer, Double> {

        @Override
        protected Double doInBackground(String... params) {
            postData(params[0]);
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }

        @Override
        protected void onPostExecute(Double result) {
            // Runs on the UI thread after postData returns, whether or not the request succeeded.
            hideLoadingDialog();
        }

        public void postData(String reason) {
            // Create a new HttpClient and Post Header
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(CommonFunctions.str_Globel_url + "api/v1/complains");
            httppost.setHeader("Authorization", Utils.getStringSetting(Report_Activity.this,""));
            httppost.setHeader("Accept","application/json");
            httppost.setHeader("Content-Type", "application/x-www-form-urlencoded");

            try {
                // Add your data
                Log.e("valueIWantToSend", "valueIWantToSend" + reason);
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("post_id", id));
                nameValuePairs.add(new BasicNameValuePair("reason", reason));
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

                // Execute HTTP Post Request
                httpclient.execute(httppost);
               // Reached only when execute returns without an exception. On error the screen stays
               // open and onPostExecute still hides the dialog.
               activityFinish();
            } catch (ClientProtocolException e) {
            } catch (IOException e) {
            }
        }
    }
}
