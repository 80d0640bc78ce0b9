/*
 * Shows the user's royalty point balance and saved bank details, and lets the user request a
 * withdrawal to a bank or PayPal account. onCreate starts two background GETs, one with the bank
 * expanded and one with PayPal expanded. Each fills the shared Bank/Paypal strings and NULLCHECK
 * markers, and the end of the PayPal task runs AccountCheck, which hides the spinner and then
 * preselects an account or asks the user to add one. The withdraw button checks the typed amount
 * against the shown balance, posts it with the checked radio button's position, and refreshes the
 * cached user profile. Every HTTP call takes its Authorization header from a stored setting read
 * through the static ctx, so onCreate must have set ctx first.
 */
package com.prinevex.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.prinevex.R;
import com.prinevex.Utlities.BankDetails;
import com.prinevex.apis.APIService;
import com.prinevex.apis.DataAPI;
import com.prinevex.global.Global;
import com.prinevex.global.Utils;
import com.prinevex.models.UserModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RoyltyActivity extends Activity {
    /**
     * These views are filled from the user array's last element; Point also holds the balance text
     * that the withdraw check parses as a double.
     */
    TextView SwiftCode, BankName, AccountNme, AccountNo, Country, Point;
    ImageView back;
    /**
     * Gets one BankDetails per parsed user element from each fetch that gets that far; this class
     * only ever appends, so the list grows with every refresh.
     */
    public ArrayList<BankDetails> BankDetailsAttaylist = new ArrayList<BankDetails>();

    /**
     * Static so that the static GET and Post helpers can read the Authorization setting; assigned
     * in onCreate, which has to run before any request.
     */
    static Context ctx;
    RadioGroup Radiogroup;
    RadioButton BankAccount, PaypalAccount;
    EditText GetAmount;
    LinearLayout Withdraw;
    /**
     * Bank and Paypal hold the raw "bank" and "paypal" fields as text; org.json's getString turns
     * a JSON null into the string "null", so that string means no account is saved, while Java
     * null means the fetch has not finished or failed.
     */
    String Bank, name, Paypal;
    /**
     * NULLCHECKBANK and NULLCHECKPAYPAL become "NULL" or "NOTNULL" once the matching fetch parses;
     * until then they are null, which the "NULL".equals and "NOTNULL".equals tests treat as
     * neither.
     */
    String Check = "NO", NULLCHECKBANK, NULLCHECKPAYPAL;
    String Check1 = "NO";
    public ProgressDialog mProgressDlg = null;
    CommonFunctions CF;
    SharedPreferences.Editor editor;
    /**
     * Assigned after the tasks are started, which is still in time: onPostExecute runs on the main
     * thread, and that thread cannot get to it until onCreate returns.
     */
    Runnable AccountCheck;

    /**
     * Shared by both radio buttons. Clicking the button for an account known to be missing opens
     * BankAccountActivity, with the matching endpoint in the "Account" extra.
     */
    View.OnClickListener myOptionOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // Is the button now checked?
            boolean checked = ((RadioButton) v).isChecked();
            // Check which radio button was clicked
            switch (v.getId()) {
                case R.id.BankAccount:
                    if (checked) {
                        if (Bank != null) {
                            Log.e("Bank!=", "Bank!=" + "g" + NULLCHECKBANK);
                            Check1 = "YES";
                        }
                    }
                    // Only true once the bank fetch has parsed a null bank; before that,
                    // NULLCHECKBANK is null and a click just selects the button.
                    if ("NULL".equals(NULLCHECKBANK)) {
                        Log.e("Bank==", "Bank==");
                        Toast.makeText(RoyltyActivity.this, "Please save your account", Toast.LENGTH_LONG).show();

                        Intent i = new Intent(RoyltyActivity.this, BankAccountActivity.class);
                        i.putExtra("Account", CommonFunctions.str_Globel_url + "user/bank");
                        startActivity(i);
                        overridePendingTransition(R.anim.start1, R.anim.start2);
                    }

                    break;
                case R.id.PaypalAccount:
                    if (checked) {
                        if ("null".equals(Paypal)) {
                            Log.e("Bank!=", "Bank!=" + "h" + Paypal);

                            Check = "YES";
                        }
                    }
                    Log.e("Bank!=", "Bankss" + NULLCHECKPAYPAL);
                    // Same rule for PayPal, passing the user/paypal endpoint to the same edit
                    // screen.
                    if ("NULL".equals(NULLCHECKPAYPAL)) {
                        Log.e("Paypal==", "Paypal==");
                        Toast.makeText(RoyltyActivity.this, "Please save your paypal account", Toast.LENGTH_LONG).show();

                        Intent i = new Intent(RoyltyActivity.this, BankAccountActivity.class);
                        i.putExtra("Account", CommonFunctions.str_Globel_url + "user/paypal");
                        startActivity(i);
                        overridePendingTransition(R.anim.start1, R.anim.start2);
                    }
                    break;
            }
        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_royaltypoint);
        Radiogroup = (RadioGroup) findViewById(R.id.radioGroup1);
        BankAccount = (RadioButton) findViewById(R.id.BankAccount);
        PaypalAccount = (RadioButton) findViewById(R.id.PaypalAccount);
        back = (ImageView) findViewById(R.id.back_royalty);
        GetAmount = (EditText) findViewById(R.id.withdrawamount);
        Withdraw = (LinearLayout) findViewById(R.id.Royaltywithdraw);
        Point = (TextView) findViewById(R.id.point);
        SwiftCode = (TextView) findViewById(R.id.SwiftCode);
        BankName = (TextView) findViewById(R.id.BankName);
        AccountNme = (TextView) findViewById(R.id.AccName);
        AccountNo = (TextView) findViewById(R.id.AccNumber);
        Country = (TextView) findViewById(R.id.BankCountry);
        // The spinner stays up until AccountCheck runs at the end of the PayPal fetch, or is
        // hidden at once when there is no network.
        showLoadingDialog();
        ctx = this;
        CF = new CommonFunctions(RoyltyActivity.this);

        if (isNetworkAvailable()) {

            // Bank first, then PayPal: only the PayPal task runs AccountCheck, which relies on the
            // bank task having already set Bank and NULLCHECKBANK.
            BankDetails1 bd = new BankDetails1();
            bd.execute(new String[]{CommonFunctions.str_Globel_url + "api/v1/users?expand=bank"});

            Paypal pay = new Paypal();
            pay.execute(new String[]{CommonFunctions.str_Globel_url + "api/v1/users?expand=paypal"});
        } else {
            // Offline, no fetch starts, so AccountCheck never runs; Bank and Paypal stay null and
            // no radio button is preselected.
            hideLoadingDialog();
        }

        // Runs when the PayPal answer has come, after the bank's (AsyncTask runs them one at a time, in order)
        AccountCheck = new Runnable() {
            @Override
            public void run() {
                // The fetch can finish after the user has left; returning here keeps a dialog from
                // being shown over a finishing activity.
                if (isFinishing()) return;
                Log.e("Bank", "Bank" + Bank);
                Log.e("Bank", "Bank" + Paypal);
                hideLoadingDialog();
                // If either fetch failed, its field is still Java null and nothing below runs, so
                // the form stays as laid out.
                if (Bank != null && Paypal != null) {
                    // Neither account is saved, so the amount field and the withdraw button are
                    // hidden and the user must add an account or leave.
                    if (Bank.equals("null") && Paypal.equals("null")) {
                        Log.e("Bank3", "Bank3" + Paypal);
                        GetAmount.setVisibility(View.GONE);
                        Withdraw.setVisibility(View.GONE);

                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(RoyltyActivity.this);
                        alertDialogBuilder.setTitle("Withdrawal");
                        alertDialogBuilder.setCancelable(false);


                        // The button labelled "No" is the positive one and closes the screen. The
                        // one labelled "Ok" opens the bank editor, since NULLCHECKBANK is "NULL"
                        // whenever Bank is "null", and then dismisses the dialog.
                        alertDialogBuilder
                                .setMessage("You Don\u2019t have Bank Account or Paypal information. Do you wish to add the details now?")
                                .setCancelable(false)
                                .setPositiveButton("No", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        activityFinish();
                                    }
                                })
                                .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        if (NULLCHECKBANK.equals("NULL")) {
                                            Log.e("Bank==", "Bank==");
                                            Toast.makeText(RoyltyActivity.this, "Please save your account", Toast.LENGTH_LONG).show();


                                            Intent i = new Intent(RoyltyActivity.this, BankAccountActivity.class);
                                            i.putExtra("Account", CommonFunctions.str_Globel_url + "user/bank");
                                            startActivity(i);
                                            overridePendingTransition(R.anim.start1, R.anim.start2);
                                        }
                                        if (NULLCHECKPAYPAL.equals("NULL")) {
                                        }
                                        dialog.cancel();
                                    }
                                });
                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                    }
                    // Exactly one account is saved, so the form is shown and that account
                    // preselected; for example, Bank "null" with a PayPal object checks PayPal.
                    // When both are saved, neither branch matches and nothing is preselected.
                    if (Bank.equals("null") && !Paypal.equals("null")) {
                        Log.e("Hello", "Hello" + Bank);
                        GetAmount.setVisibility(View.VISIBLE);
                        Withdraw.setVisibility(View.VISIBLE);
                        PaypalAccount.setChecked(true);
                    } else if (Paypal.equals("null") && !Bank.equals("null")) {
                        Log.e("Hellow", "Hellow" + Paypal);
                        GetAmount.setVisibility(View.VISIBLE);
                        Withdraw.setVisibility(View.VISIBLE);
                        BankAccount.setChecked(true);
                    }

                }

            }
        };

        // The checks run in order: amount format, zero balance, amount over balance, then the
        // checked account. The first one that fails shows a toast, and nothing is sent.
        Withdraw.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // getText().toString() yields a string, empty for an empty field, so both values
                // are text and never null.
                String GetAmountString = GetAmount.getText().toString();
                String Totalpoint = Point.getText().toString();
                if (GetAmountString != null && Totalpoint != null) {
                    if (!GetAmountString.matches("\\d+\\.?\\d*|\\.\\d+")) { // empty, or not a plain number such as a lone "."
                        Toast.makeText(RoyltyActivity.this, "Please give some withdrawal amount", Toast.LENGTH_LONG).show();
                    } else if (Totalpoint.equals("0.00")) {
                        Toast.makeText(RoyltyActivity.this, "You don't have sufficent balance amount", Toast.LENGTH_LONG).show();
                    } else {

                        // The balance text must be numeric for parseDouble; the amount is already
                        // known to be numeric from the pattern above.
                        double TotalPointDouble = Double.parseDouble(Totalpoint);
                        double GetAmountDouble = Double.parseDouble(GetAmountString);

                        if (Totalpoint.equals("0")) {
                            Toast.makeText(RoyltyActivity.this, "You don't have sufficent balance amount", Toast.LENGTH_LONG).show();
                        } else if (TotalPointDouble < GetAmountDouble) {
                            Toast.makeText(RoyltyActivity.this, "You don't have sufficent balance amount", Toast.LENGTH_LONG).show();
                        } else if (BankAccount.isChecked()) {
                            // The withdrawal only goes ahead when the bank fetch found a bank;
                            // with the bank button checked but no saved bank, the click does
                            // nothing.
                            if ("NOTNULL".equals(NULLCHECKBANK)) {
                                // get selected radio button from radioGroup
                                int radioButtonID = Radiogroup.getCheckedRadioButtonId();

                                // find the radiobutton by returned id
                                View radioButton = Radiogroup.findViewById(radioButtonID);

                                // The checked button's position among the group's child views, in
                                // layout order, is sent to the server as account_type, so
                                // reordering the group's children in the layout changes the value
                                // sent.
                                int idx = Radiogroup.indexOfChild(radioButton);

                                // The post runs in the background while loadData1 starts its own
                                // profile request at once, so the two are not ordered. The field
                                // is cleared without waiting for the result.
                                new MyAsyncTask().execute(Integer.toString(idx), GetAmountString);
                                loadData1();
                                GetAmount.setText("");
                            }
                        } else if (PaypalAccount.isChecked()) {

                            // Unlike the bank branch, a missing PayPal account gets a toast here.
                            if ("NOTNULL".equals(NULLCHECKPAYPAL)) {

                                // get selected radio button from radioGroup
                                int radioButtonID = Radiogroup.getCheckedRadioButtonId();

                                // find the radiobutton by returned id
                                View radioButton = Radiogroup.findViewById(radioButtonID);

                                int idx = Radiogroup.indexOfChild(radioButton);

                                new MyAsyncTask().execute(Integer.toString(idx), GetAmountString);
                                loadData1();
                                GetAmount.setText("");
                            } else {
                                Toast.makeText(RoyltyActivity.this, "Please login paypal", Toast.LENGTH_LONG).show();
                            }
                        }
                    }

                }
            }
        });

        BankAccount.setOnClickListener(myOptionOnClickListener);

        PaypalAccount.setOnClickListener(myOptionOnClickListener);

        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Same keyboard hiding as onTouchEvent, followed by the animated finish.
                View view = RoyltyActivity.this.getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(), 0);
                }
                activityFinish();

            }
        });

        Radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton checkedRadioButton = (RadioButton) group.findViewById(checkedId);
                boolean isChecked = checkedRadioButton.isChecked();
            }
        });

    }

    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();
        // Check which radio button was clicked
        switch (view.getId()) {
            case R.id.BankAccount:
                break;
            case R.id.PaypalAccount:
                break;
        }
    }

    // This is the action for hiding keypad on touch
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View view = RoyltyActivity.this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), 0);
        }
        // onTouchEvent only gets touches that no child view handled, so tapping empty space hides
        // the keyboard; returning true marks each such touch as handled.
        return true;
    }


    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so the null test must come
        // before isConnected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * The back button and the dialog's "No" button both close through here, so both use the
     * finish1/finish2 animation.
     */
    public void activityFinish() {
        finish();
        overridePendingTransition(R.anim.finish1, R.anim.finish2);

    }

    public void showLoadingDialog() {
        mProgressDlg = new ProgressDialog(this);
        mProgressDlg.setMessage(getString(R.string.please_wait));
        mProgressDlg.setIndeterminate(true);
        mProgressDlg.setCancelable(false);
        mProgressDlg.show();
    }

    public void hideLoadingDialog() {
        // mProgressDlg is created in onCreate before the first call here; isShowing keeps an
        // already hidden dialog from being dismissed again.
        if (mProgressDlg.isShowing()) {
            mProgressDlg.dismiss();
        }
    }

    /**
     * Reads line by line and joins the lines with no separator, so line breaks are dropped, which
     * is harmless for JSON. An empty stream gives "", and the stream is closed only after a full
     * read.
     */
    private static String convertInputStreamToString(InputStream inputStream)
            throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(
                inputStream));
        String line = "";
        String result = "";
        while ((line = bufferedReader.readLine()) != null)
            result += line;

        inputStream.close();
        return result;

    }

    /**
     * A blocking call, so it has to run off the main thread, as the tasks' doInBackground does.
     * Any exception is logged and yields "", and a null stream yields "Did not work!"; the
     * callers' JSONArray parse then throws into their catch.
     */
    public static String GET(String url) {
        InputStream inputStream = null;
        String result = "";
        try {

            // create HttpClient
            HttpClient httpclient = new DefaultHttpClient();

            // make GET request to the given URL
            HttpGet httpGet = new HttpGet(url);
            httpGet.setHeader("Authorization", Utils.getStringSetting(ctx, ""));
            httpGet.setHeader("Accept", "application/json");
            httpGet.setHeader("Content-Type", "application/x-www-form-urlencoded");
            HttpResponse httpResponse = httpclient.execute(httpGet);

            // receive response as inputStream
            inputStream = httpResponse.getEntity().getContent();

            // convert inputstream to string
            if (inputStream != null)
                result = convertInputStreamToString(inputStream);
            else result = "Did not work!";

        } catch (Exception e) {
            Log.d("InputStream", "" + e.getLocalizedMessage());
        }

        return result;
    }

    /**
     * Works like GET but sends a POST with no body to the given URL; the result follows the same
     * rules.
     */
    public static String Post(String url) {
        InputStream inputStream = null;
        String result = "";
        try {

            // create HttpClient
            HttpClient httpclient = new DefaultHttpClient();

            // make POST request to the given URL
            HttpPost httpPost = new HttpPost(url);
            httpPost.setHeader("Authorization", Utils.getStringSetting(ctx, ""));
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded");
            HttpResponse httpResponse = httpclient.execute(httpPost);

            // receive response as inputStream
            inputStream = httpResponse.getEntity().getContent();

            // convert inputstream to string
            if (inputStream != null)
                result = convertInputStreamToString(inputStream);
            else result = "Did not work!";

        } catch (Exception e) {
            Log.d("InputStream", "" + e.getLocalizedMessage());
        }

        return result;
    }

    /**
     * Fetches the user array with the bank expanded; onPostExecute runs on the main thread and
     * writes the shared fields and the views.
     */
    private class BankDetails1 extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {

            Log.e("STR", "STR123" + urls[0]);
            return GET(urls[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                Log.e("Array", "Array" + result);
                ArrayList<String> listdata = new ArrayList<String>();
                // An empty array leaves every field and view as it was; an answer that is not an
                // array throws into the catch.
                JSONArray jArray = new JSONArray(result);
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jsonobject = jArray.getJSONObject(i);
                    BankDetails list = new BankDetails();

                    String id = jsonobject.getString("id");
                    String point = jsonobject.getString("point");
                    // The balance and the bank marker are set before the bank text is parsed, so
                    // they stay set even when the parse below throws.
                    Point.setText(point);
                    Bank = jsonobject.getString("bank");
                    Log.e("Array1123", "Array123" + point);
                    if (Bank.equals("null")) {
                        NULLCHECKBANK = "NULL";

                    } else {
                        NULLCHECKBANK = "NOTNULL";
                    }

                    // When bank is "null", new JSONObject("null") throws JSONException and ends
                    // the loop in the catch, so the bank views and the list are filled only for
                    // elements with a bank object.
                    JSONObject jObject = new JSONObject(Bank);
                    String swift_code = jObject.getString("swift_code");
                    Log.e(" swift_code", " swift_code" + swift_code);
                    String bank_name = jObject.getString("bank_name");
                    String account_name = jObject.getString("account_name");
                    String account_no = jObject.getString("account_no");
                    String country = jObject.getString("country");

                    list.setid(id);
                    list.setpoint(point);
                    list.setswift_code(swift_code);
                    list.setbank_name(bank_name);
                    list.setaccount_name(account_name);
                    list.setaccount_no(account_no);
                    list.setcountry(country);
                    BankDetailsAttaylist.add(list);
                    // With several elements, each one is added to the list, but only the last
                    // one's values are shown.
                    if (jArray.length() - 1 == i) {
                        Point.setText(point);
                        SwiftCode.setText(swift_code);
                        BankName.setText(bank_name);
                        AccountNme.setText(account_name);
                        AccountNo.setText(account_no);
                        Country.setText(country);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same request shape, with PayPal expanded. It sets Paypal and NULLCHECKPAYPAL and shows the
     * balance, then starts AccountCheck whatever the outcome.
     */
    private class Paypal extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {

            Log.e("STR", "STR123" + urls[0]);
            return GET(urls[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                Log.e("Array", "Array" + result);
                ArrayList<String> listdata = new ArrayList<String>();
                JSONArray jArray = new JSONArray(result);
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jsonobject = jArray.getJSONObject(i);
                    BankDetails list = new BankDetails();

                    String id = jsonobject.getString("id");
                    String point = jsonobject.getString("point");
                    Paypal = jsonobject.getString("paypal");
                    Log.e("Helloworld", "Helloworld" + Paypal);
                    if (Paypal.equals("null")) {
                        NULLCHECKPAYPAL = "NULL";
                    } else {
                        NULLCHECKPAYPAL = "NOTNULL";
                    }

                    // With a "null" paypal this throws, so the bank views keep the bank task's
                    // values. With a PayPal object the loop goes on, and the last element sets
                    // those views to empty strings.
                    JSONObject jObject = new JSONObject(Paypal);
                    String swift_code = "";
                    String bank_name = "";
                    String account_name = "";
                    String account_no = "";
                    String country = "";

                    BankDetailsAttaylist.add(list);
                    if (jArray.length() - 1 == i) {
                        Point.setText(point);
                        SwiftCode.setText(swift_code);
                        BankName.setText(bank_name);
                        AccountNme.setText(account_name);
                        AccountNo.setText(account_no);
                        Country.setText(country);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Outside the try, so AccountCheck still runs when the answer fails to parse or is
            // empty.
            AccountCheck.run();
        }
    }

    /**
     * Posts to the given URL and parses the reply as the PayPal fetch does: it overwrites the
     * shared Paypal string but not NULLCHECKPAYPAL, and blanks the bank views for the last
     * element.
     */
    private class WithDrwalPost extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... urls) {

            Log.e("STR", "STR123" + urls[0]);
            return Post(urls[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                Log.e("Array", "Array" + result);
                ArrayList<String> listdata = new ArrayList<String>();
                JSONArray jArray = new JSONArray(result);
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jsonobject = jArray.getJSONObject(i);
                    BankDetails list = new BankDetails();

                    String id = jsonobject.getString("id");
                    String point = jsonobject.getString("point");
                    Paypal = jsonobject.getString("paypal");
                    Log.e("Array11", "Array1" + Paypal);

                    JSONObject jObject = new JSONObject(Paypal);
                    String swift_code = "";
                    String bank_name = "";
                    String account_name = "";
                    String account_no = "";
                    String country = "";

                    BankDetailsAttaylist.add(list);
                    if (jArray.length() - 1 == i) {
                        Point.setText(point);
                        SwiftCode.setText(swift_code);
                        BankName.setText(bank_name);
                        AccountNme.setText(account_name);
                        AccountNo.setText(account_no);
                        Country.setText(country);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * params are the account_type index and the amount text, in that order; onPostExecute turns
     * the boolean into a success or failure toast.
     */
    private class MyAsyncTask extends AsyncTask<String, Integer, Boolean> {


        @Override
        protected Boolean doInBackground(String... params) {
            return postData(params[0], params[1]);
        }

        protected void onPostExecute(Boolean result) {
            Toast.makeText(getApplicationContext(), result ? "Successfully withdraw your amount" : "Withdrawal failed", Toast.LENGTH_LONG).show();
        }

        protected void onProgressUpdate(Integer... progress) {
        }

        /** Whether the server took the withdrawal. */
        public boolean postData(String accountType, String GetAmountString) {

            double GetAmountDouble = Double.parseDouble(GetAmountString);
            // Create a new HttpClient and Post Header
            HttpClient httpclient = new DefaultHttpClient();
            // point carries the amount exactly as typed and account_type the radio index; the same
            // stored setting as in GET supplies Authorization.
            HttpPost httppost = new HttpPost(CommonFunctions.str_Globel_url + "api/v1/withdraws");
            httppost.setHeader("Authorization", Utils.getStringSetting(ctx, ""));
            httppost.setHeader("Accept", "application/json");
            httppost.setHeader("Content-Type", "application/x-www-form-urlencoded");

            try {
                // Add your data
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("point", GetAmountString));
                nameValuePairs.add(new BasicNameValuePair("account_type", accountType));

                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                // The response body is never read; only the status code decides the outcome.
                int status = httpclient.execute(httppost).getStatusLine().getStatusCode();

                // Once any status comes back, a new bank fetch is started to refresh the balance
                // shown; it is not started when the request throws.
                BankDetails1 bd = new BankDetails1();
                bd.execute(new String[]{CommonFunctions.str_Globel_url + "api/v1/users?expand=bank"});
                // Success is any status from 200 to 208, so 201 gives true and 400 gives false; a
                // protocol or I/O error also returns false.
                return status >= 200 && status <= 208;

            } catch (ClientProtocolException e) {

            } catch (IOException e) {
            }
            return false;
        }
    }

    /**
     * Refreshes the global cached user through the Retrofit DataAPI service and is skipped with no
     * connection. On success the list's first user replaces Global.gMyUserInfo; an empty list or a
     * failure only reports unable_to_get_profile_info through Utils.printDebug and leaves the
     * cache as it was.
     */
    public void loadData1() {
        if (Utils.isConnectingToInternet(RoyltyActivity.this)) {

            DataAPI dataAPI = APIService.createService(DataAPI.class, getApplicationContext());
            dataAPI.getUsers(new Callback<ArrayList<UserModel>>() {
                @Override
                public void success(ArrayList<UserModel> list, Response response) {
                    Log.e("list", "list" + list);

                    if (list.size() > 0) {
                        Global.gMyUserInfo = list.get(0);
                    } else {
                        Utils.printDebug(RoyltyActivity.this, getString(R.string.unable_to_get_profile_info));
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    Utils.printDebug(null, error.getMessage());
                    Utils.printDebug(RoyltyActivity.this, getString(R.string.unable_to_get_profile_info));
                }
            });
        }
    }

}
