/*
 * Runs the sign-in screen: a saved access token skips straight to the main tab screen, otherwise
 * the user signs in with email and password or through Facebook. Both paths end the same way: a
 * token is fetched from the server's OAuth2 endpoint, saved as one "type token" setting, and then
 * this activity finishes and opens the main tab screen. Password sign-in goes through a Retrofit
 * callback. Facebook sign-in registers a callback on the shared CallbackManager, receives the SDK
 * token through onActivityResult, and trades it for a server token in a background AsyncTask.
 */
package com.prinevex.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.prinevex.R;
import com.prinevex.apis.APIService;
import com.prinevex.apis.AuthAPI;
import com.prinevex.apis.DataAPI;
import com.prinevex.global.Global;
import com.prinevex.global.Utils;
import com.prinevex.models.AuthModel;
import com.prinevex.models.UserModel;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Created in onCreate and shared by loginFB, which registers the login callback on it, and
     * onActivityResult, which forwards results to it.
     */
    CallbackManager callbackManager;
    private AccessTokenTracker accessTokenTracker;
    private ProfileTracker profileTracker;
    private SharedPreferences mPrefs;
    private SharedPreferences fbPrefs;
    CommonFunctions CF;
    private ProgressDialog pd;
    String FILENAME = "AndroidSSO_data";
    private GoogleApiClient client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK is initialized before setContentView because the layout holds a Facebook
        // LoginButton, which needs an initialized SDK when it is inflated.
        FacebookSdk.sdkInitialize(getApplicationContext());
        setContentView(R.layout.activity_login);
        AppEventsLogger.activateApp(this);
        CF = new CommonFunctions(LoginActivity.this);

        // Logs the key hash of each app signature
        try {
            // Computes and logs a Base64 SHA digest of each signing certificate. A missing package
            // or digest algorithm is swallowed, so startup continues without the log.
            PackageInfo info = getPackageManager().getPackageInfo(
                    "com.prinevex.",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                // A fresh digest is made for each signature, so each logged hash covers one
                // certificate only.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.e("KeyHash:", "KeyHash" + Base64.encodeToString(md.digest(), Base64.DEFAULT));
                Base64.encodeToString(md.digest(), Base64.DEFAULT);
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }


        // This must exist before any click reaches loginFB or any result reaches onActivityResult,
        // both of which use it.
        callbackManager = CallbackManager.Factory.create();
        // Both trackers only log changes; no sign-in step depends on them.
        accessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(
                    AccessToken oldAccessToken,
                    AccessToken currentAccessToken) {
                AccessToken accessToken = AccessToken.getCurrentAccessToken();
                Log.e("Access", "Access " + accessToken);
            }
        };

        profileTracker = new ProfileTracker() {
            @Override
            protected void onCurrentProfileChanged(
                    Profile oldProfile,
                    Profile currentProfile) {
                Log.e("oldProfile", "oldProfile " + oldProfile);

                Log.e(" newProfile", " newProfile " + currentProfile);
            }
        };
        accessTokenTracker.startTracking();
        profileTracker.startTracking();


        // The setting checked here is the one written after a successful sign-in, holding the
        // token type, a space and the access token. If it is non-empty, the form is skipped.
        // CLEAR_TOP drops any activities above an existing main tab screen.
        if (!Utils.getStringSetting(getApplicationContext(), "").equals("")) {
            Intent intent = new Intent(LoginActivity.this, MainActivityTab.class);
            intent.putExtra("KEY", "Login");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            finish();
            startActivity(intent);
            overridePendingTransition(R.anim.start1, R.anim.start2);
        } else {
            commonInit();
        }
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    /**
     * Routes the four clickable views to onClick and pre-fills the form from saved settings.
     * Because a password sign-in saves an empty password, the password field comes up blank after
     * one.
     */
    @Override
    public void initView() {
        findViewById(R.id.txtForgot).setOnClickListener(this);
        findViewById(R.id.txtLogin).setOnClickListener(this);
        findViewById(R.id.txtConnectWithFacebook).setOnClickListener(this);
        findViewById(R.id.txtJoinNow).setOnClickListener(this);

        ((EditText) findViewById(R.id.editEmail)).setText(Utils.getStringSetting(mContext, "MyEmail"));
        ((EditText) findViewById(R.id.editPassword)).setText(Utils.getStringSetting(mContext, "MyPassword"));
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, so the null check
        // comes before isConnected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void loadData() {
    }

    @Override
    public void refreshPage() {
    }

    /*
     * Validates login form
     */

    private void doLogin() {
        // If Utils reports no connection, the method returns without any message. Checks run in
        // order: email, then password. The first empty field gets the error and the keyboard, and
        // no request is sent. For example, with an email typed and the password empty, only the
        // password field is flagged.
        if (Utils.isConnectingToInternet(mContext)) {
            final String strEmail = ((EditText) findViewById(R.id.editEmail)).getText().toString();
            if (strEmail.length() == 0) {
                ((EditText) findViewById(R.id.editEmail)).setError(getString(R.string.required_field));
                showKeyboard(((EditText) findViewById(R.id.editEmail)));
                return;
            }
            final String strPassword = ((EditText) findViewById(R.id.editPassword)).getText().toString();
            if (strPassword.length() == 0) {
                ((EditText) findViewById(R.id.editPassword)).setError(getString(R.string.required_field));
                showKeyboard(((EditText) findViewById(R.id.editPassword)));
                return;
            }
            hideKeyboard();

            showLoadingDialog();
            // The service is built per call from the context, and Retrofit delivers success or
            // failure back on the main thread, so the callbacks can touch dialogs and start
            // activities.
            AuthAPI oAuth2Client = APIService.createService(AuthAPI.class, mContext);
            oAuth2Client.getOAuth2Token(
                    "password",
                    strEmail,
                    strPassword,
                    new Callback<AuthModel>() {
                        @Override
                        public void success(AuthModel authModel, Response response) {
                            hideLoadingDialog();
                            // A response with an empty token type or access token is treated like
                            // wrong credentials, even though the HTTP call succeeded.
                            if (authModel.strTokenType.length() == 0 || authModel.strAccessToken.length() == 0) {
                                showAlertDialog("Username or password incorrect!");
                                return;
                            }
                            // Stored as one string, for example token type "bearer" and token
                            // "abc" become "bearer abc". onCreate and postData read this value
                            // back as a ready Authorization header.
                            Utils.setStringSetting(mContext, "", authModel.strTokenType + " " + authModel.strAccessToken);
                            Utils.setStringSetting(mContext, "MyEmail", strEmail);
                            // The password is not kept (only the token); this clears one an earlier sign-in stored
                            Utils.setStringSetting(mContext, "MyPassword", "");
                            finish();
                            Intent intent = new Intent(LoginActivity.this, MainActivityTab.class);
                            intent.putExtra("KEY", "Login");
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            finish();
                            startActivity(intent);
                            overridePendingTransition(R.anim.start1, R.anim.start2);
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            hideLoadingDialog();
                            showAlertDialog("Username or password incorrect!");
                        }
                    }
            );
        }
    }

    /**
     * Repeats the password grant using the email and password from settings, with no field checks
     * and no connectivity check. After a normal sign-in, which saves an empty password, this sends
     * an empty password.
     */
    public void AutoLogin() {
        showLoadingDialog();
        AuthAPI oAuth2Client = APIService.createService(AuthAPI.class, mContext);
        oAuth2Client.getOAuth2Token(
                "password",
                Utils.getStringSetting(mContext, "MyEmail"),
                Utils.getStringSetting(mContext, "MyPassword"),
                new Callback<AuthModel>() {
                    @Override
                    public void success(AuthModel authModel, Response response) {
                        hideLoadingDialog();
                        if (authModel.strTokenType.length() == 0 || authModel.strAccessToken.length() == 0) {
                            showAlertDialog("Username or password incorrect!");
                            return;
                        }
                        Utils.setStringSetting(mContext, "", authModel.strTokenType + " " + authModel.strAccessToken);
                        // These two lines write back the values just read, so the saved email and
                        // password stay as they were.
                        Utils.setStringSetting(mContext, "MyEmail", Utils.getStringSetting(mContext, "MyEmail"));
                        Utils.setStringSetting(mContext, "MyPassword", Utils.getStringSetting(mContext, "MyPassword"));
                        Utils.printDebug(mContext, getString(R.string.logged_in));
                        finish();
                        Intent intent = new Intent(LoginActivity.this, MainActivityTab.class);
                        intent.putExtra("KEY", "Login");
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        finish();
                        startActivity(intent);
                        overridePendingTransition(R.anim.start1, R.anim.start2);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        hideLoadingDialog();
                        showAlertDialog("Username or password incorrect!");
                    }
                }
        );
    }

    @Override
    public void activityFinish() {
        finish();
    }

    @Override
    public void onClick(View v) {
        // Sign-in and sign-up check connectivity here and show a toast when offline. The
        // forgot-password screen opens without that check.
        switch (v.getId()) {
            case R.id.txtForgot:
                startActivity(new Intent(LoginActivity.this, EmailResetPasswordActivity.class));
                overridePendingTransition(R.anim.start1, R.anim.start2);
                break;
            case R.id.txtLogin:
                if (isNetworkAvailable()) {
                    doLogin();
                } else {
                    Toast.makeText(mContext, R.string.no_interne, Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.txtConnectWithFacebook:
                Utils.printDebug(mContext, "Please wait..");
                if (isNetworkAvailable()) {
                    loginFB();
                } else {
                    Toast.makeText(mContext, R.string.no_interne, Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.txtJoinNow:
                if (isNetworkAvailable()) {
                    startActivity(new Intent(LoginActivity.this, SignUpWebViewActivity.class));
                    overridePendingTransition(R.anim.start1, R.anim.start2);
                } else {
                    Toast.makeText(mContext, R.string.no_interne, Toast.LENGTH_LONG).show();
                }

                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding to the CallbackManager is what delivers the Facebook login result to the
        // registered callback. Without this line, onSuccess in loginFB never runs.
        callbackManager.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Called on each tap of the Facebook view. It replaces the callback field and registers it
     * again on the shared CallbackManager.
     */
    public void loginFB() {

        // The view with this id must be a LoginButton in the layout, or the cast throws.
        LoginButton loginButton = (LoginButton) findViewById(R.id.txtConnectWithFacebook);
        callback = new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                String accessToken = loginResult.getAccessToken().getToken();
                Profile profile = Profile.getCurrentProfile();
                // The token exchange does network I/O, so it runs on the AsyncTask's background
                // thread. The toast below still shows at once, before the server answers.
                new MyAsyncTask().execute(accessToken);
                if (profile != null) {
                    Toast.makeText(getApplicationContext(), "You successfully logged in " + profile.getName(), Toast.LENGTH_SHORT).show();

                }

            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException e) {
            }
        };
        // Read permissions are set on the button before it starts the login, so the SDK asks for
        // friends and email access.
        loginButton.setReadPermissions("user_friends", "email");
        // Callback registration
        loginButton.registerCallback(callbackManager, callback);

    }

    // Facebook Callback registration
    private FacebookCallback<LoginResult> callback = new FacebookCallback<LoginResult>() {

        // Default callback held by the field until loginFB replaces it; it only logs a success.
        @Override
        public void onSuccess(LoginResult loginResult) {
            Log.e("Success", "Success");
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onError(FacebookException e) {

        }
    };

    /**
     * Opens the main tab screen only for a non-null profile. A null profile leaves the user on
     * this screen.
     */
    private void nextActivity(Profile profile) {
        if (profile != null) {

            finish();
            Intent intent = new Intent(LoginActivity.this, MainActivityTab.class);
            intent.putExtra("KEY", "Login");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            finish();
            startActivity(intent);
            overridePendingTransition(R.anim.start1, R.anim.start2);
        }
    }

    /**
     * Runs the server token exchange for a Facebook token off the main thread. The token is passed
     * as the single execute argument.
     */
    private class MyAsyncTask extends AsyncTask<String, Integer, Double> {

        @Override
        protected Double doInBackground(String... params) {
            postData(params[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Double result) {
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
        }

        /**
         * Posts a form-encoded facebook_token grant to the OAuth2 token endpoint. On HTTP 200 it
         * saves the returned token and moves to the main screen. Any other status, a protocol
         * error or an I/O error ends quietly with the same empty return.
         */
        public String postData(String facebookAccessToken) {
            // Create a new HttpClient and Post Header
            HttpClient httpclient = new DefaultHttpClient();
            // The endpoint path is appended to the shared base URL, so that base must end with a
            // slash.
            HttpPost httppost = new HttpPost(CommonFunctions.str_Globel_url + "api/oauth2/token");
            // Without a saved token, the request uses HTTP Basic client credentials. Otherwise,
            // the saved "type token" string is sent as the header as is.
            if (Utils.getStringSetting(getApplicationContext(), "").length() == 0) {
                // No saved token yet: authenticate with the client credentials
                String strAccount = "CLIENT_ID:CLIENT_SECRET";
                // NO_WRAP keeps the Base64 text on one line. DEFAULT would add a line break, which
                // is not valid inside a header value.
                String strAuth = "Basic " + Base64.encodeToString(strAccount.getBytes(), Base64.NO_WRAP);
                httppost.addHeader("Authorization", strAuth);
            } else {
                httppost.addHeader("Authorization", Utils.getStringSetting(getApplicationContext(), ""));
            }
            httppost.setHeader("Accept", "application/json");
            httppost.setHeader("Content-Type", "application/x-www-form-urlencoded");


            try {
                // Add your data
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                // These two fields select the server's facebook_token grant and carry the token
                // the Facebook SDK returned.
                nameValuePairs.add(new BasicNameValuePair("grant_type", "facebook_token"));
                nameValuePairs.add(new BasicNameValuePair("access_token", facebookAccessToken));

                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

                // Execute HTTP Post Request
                HttpResponse response = httpclient.execute(httppost);

                if (response.getStatusLine().getStatusCode() == 200) {

                    String server_response = EntityUtils.toString(response.getEntity());

                    try {
                        JSONObject json_data = new JSONObject(server_response);
                        String access_token = json_data.getString("access_token");
                        // getString throws JSONException when a key is absent, so a reply without
                        // expires_in is rejected even though its value is not kept.
                        json_data.getString("expires_in");
                        String token_type = json_data.getString("token_type");
                        Log.e("token_type", "token_type" + token_type);
                        // Same "type token" format as the password path, so onCreate recognizes
                        // this session on the next launch.
                        Utils.setStringSetting(mContext, "", token_type + " " + access_token);
                        // Logs out of the Facebook SDK session once the server token is saved;
                        // from here only the app's own token is used.
                        LoginManager.getInstance().logOut();

                        finish();
                        Intent intent = new Intent(LoginActivity.this, MainActivityTab.class);
                        intent.putExtra("KEY", "Login");
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        finish();
                        startActivity(intent);
                        overridePendingTransition(R.anim.start1, R.anim.start2);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }


            } catch (ClientProtocolException e) {
            } catch (IOException e) {
            }
            return "";
        }

        /**
         * Parses the given text as JSON and logs it. Text that is not JSON is caught and printed.
         */
        protected void onPostExecute(String feed) {
            try {
                JSONObject json = new JSONObject(feed);
                Log.e("JSON", "JSON" + json);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Fetches the user list and keeps the first entry as the global profile. An empty list or a
     * failed call shows the unable-to-load message, and an offline check skips the request
     * entirely.
     */
    public void loadData1() {
        if (Utils.isConnectingToInternet(mContext)) {
            showLoadingDialog();
            DataAPI userApi = APIService.createService(DataAPI.class, mContext);
            userApi.getUsers(
                    new Callback<ArrayList<UserModel>>() {
                        @Override
                        public void success(ArrayList<UserModel> Users, Response response) {
                            hideLoadingDialog();
                            Log.e("list", "list" + Users);

                            if (Users.size() > 0) {
                                // Only index 0 is used, and the size check above keeps get(0) from
                                // throwing on an empty list.
                                Global.gMyUserInfo = Users.get(0);
                            } else {
                                Utils.printDebug(mContext, getString(R.string.unable_to_get_profile_info));
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            hideLoadingDialog();
                            Utils.printDebug(null, error.getMessage());
                            Utils.printDebug(mContext, getString(R.string.unable_to_get_profile_info));
                        }
                    }
            );
        }
    }
}
