/*
 * Hosts the img.ly camera and photo editor flow: it launches the camera as soon as it is created,
 * then hands the exported image path to NewPostActivity, asks the media scanner to index the file
 * and closes itself. It sets no layout, so the screen exists only to start the camera and receive
 * its result. The back key and a denied permission also close it. Two AsyncTask classes form a
 * two-step upload. DescriptionPost creates the post, stores the returned "id" in PostIddata and
 * starts PostImage, which sends that id as post_id together with the shared myBase64Image field.
 */
package com.prinevex.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.Toast;

import com.prinevex.R;
import com.prinevex.global.Utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import ly.img.android.ui.activities.CameraPreviewIntent;
import ly.img.android.ui.activities.ImgLyIntent;
import ly.img.android.ui.activities.PhotoEditorIntent;
import ly.img.android.ui.utilities.PermissionRequest;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity implements PermissionRequest.Response {

    /**
     * Request code checked in onActivityResult to recognise the camera's result.
     */
    public static int CAMERA_PREVIEW_RESULT = 1;
    /**
     * Subfolder under DCIM that both the camera and the editor export into.
     */
    private static final String FOLDER = "WYNK";
    String PostIddata;
    CommonFunctions CF;
    String myBase64Image;
    EditText Comments1;
    String CommentsString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CF = new CommonFunctions(MainActivity.this);
        // Captures are saved with the "img_" prefix and edited results with "result_" in the same
        // folder. destroySourceAfterSave(true) deletes the raw capture once the edit is saved, so
        // only the result file remains.
        CameraPreviewIntent cameraIntent = new CameraPreviewIntent(this)
                .setExportDir(ImgLyIntent.Directory.DCIM, FOLDER)
                .setExportPrefix("img_");
        PhotoEditorIntent photoEditIntent = new PhotoEditorIntent(this)
                .setExportDir(ImgLyIntent.Directory.DCIM, FOLDER)
                .setExportPrefix("result_")
                .destroySourceAfterSave(true);
        cameraIntent.setEditorIntent(photoEditIntent);
        // Started straight from onCreate with no layout set, so the result arrives in
        // onActivityResult below.
        cameraIntent.startActivityForResult(CAMERA_PREVIEW_RESULT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("Image saved at2", "Image saved at2" + resultCode);
        // Only an OK result for request code 1 is handled. Any other result, such as a cancel,
        // only logs and falls through to the finish at the end.
        if(resultCode == Activity.RESULT_OK && requestCode == CAMERA_PREVIEW_RESULT){
            String path = data.getStringExtra("RESULT_IMAGE_PATH"); // absolute file path as String

            Toast.makeText(MainActivity.this, "Image saved at: " + path, Toast.LENGTH_LONG).show();
            final File imageFile = new File(path);

           // The path travels as the "PATH" extra, which NewPostActivity.initView reads to preview
           // the image and use it as the post photo.
           Intent newPost = new Intent(MainActivity.this, NewPostActivity.class);
            newPost.putExtra("PATH", path);
            startActivity(newPost);
            overridePendingTransition(R.anim.start1, R.anim.start2);

            // Make the saved image visible to the media gallery
            MediaScannerConnection.scanFile(this, new String[]{imageFile.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    Log.e("Image saved at3", "Image saved at3");
                }
            });
            finish();
        } else {
            Log.e("Image saved at", "Image saved at");
        }
        // Runs for every result, so this activity always closes once the camera flow returns.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed to onBackPressed, which finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.e("Imageat", "Imageat");
            this.onBackPressed();
        }
        // Returning true for BACK consumes the event so the default back handling does not run
        // again; every other key goes to the superclass.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        Log.d("CDA", "onBackPressed Called");
    finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes the grant results to img.ly's PermissionRequest helper, which reports back
        // through the permissionGranted and permissionDenied callbacks of this Response.
        PermissionRequest.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e("Image saved at2", "Image saved at2");
    }

    @Override
    public void permissionGranted() {
        Log.e("Image saved at3", "Image saved at3");
    }

    @Override
    public void permissionDenied() {
        Log.e("Image saved at4", "Image saved at4");
        // On denial the activity finishes and then System.exit(0) ends the whole process.
        finish();
        System.exit(0);
    }

    /**
     * Second upload step: sends post_id (params[0]) and the shared myBase64Image as form fields to
     * api/v1/post-images, using the same three headers as DescriptionPost.
     */
    private class PostImage extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {
            HttpClient httpclient = new DefaultHttpClient();
            String url = CommonFunctions.str_Globel_url + "api/v1/post-images";
            HttpPost httppost = new HttpPost(url);
            httppost.setHeader("Authorization", Utils.getStringSetting(getApplicationContext(),""));
            httppost.setHeader("Accept","application/json");
            httppost.setHeader("Content-Type", "application/x-www-form-urlencoded");
            // Stays null when either exception is caught, and onPostExecute shows the failure
            // toast for a null result.
            String responseBody = null;
            try {
                List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("post_id",params[0]));
                nameValuePairs.add(new BasicNameValuePair("content", myBase64Image));

                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                // Execute HTTP Post Request
                HttpResponse response = httpclient.execute(httppost);
                responseBody = EntityUtils.toString(response.getEntity());
                Log.e("String responseBody", "String responseBody" + responseBody);

            } catch (ClientProtocolException e) {
            } catch (IOException e) {
            }
            return responseBody;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }

        @Override
        protected void onPostExecute(String result) {
            // Success is judged only by a "post_id" key in the JSON reply. A body that is not JSON
            // just prints a stack trace and shows no toast.
            if (result != null) {
                try {
                    JSONObject JSONSTATUS = new JSONObject(result);
                    if(JSONSTATUS.has("post_id")){
                       String PostId = JSONSTATUS.getString("post_id");
                        Toast.makeText(MainActivity.this, "You Successfully posted", Toast.LENGTH_LONG).show();
                    }else{
                        Toast.makeText(MainActivity.this, "Post image failed,please try again..", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                Toast.makeText(MainActivity.this, "Post image failed,please try again..", Toast.LENGTH_LONG).show();
            }
        }

        public void postData(String Postdata) {
        }
    }
    /**
     * First upload step: posts the description (params[0]) to api/v1/posts; its reply supplies the
     * post id that PostImage needs.
     */
    private class DescriptionPost extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {
            HttpClient httpclient = new DefaultHttpClient();
            String url = CommonFunctions.str_Globel_url + "api/v1/posts";
            HttpPost httppost = new HttpPost(url);
            httppost.setHeader("Authorization", Utils.getStringSetting(getApplicationContext(),""));
            httppost.setHeader("Accept","application/json");
            httppost.setHeader("Content-Type", "application/x-www-form-urlencoded");
            String responseBody = null;
            try {
                List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
                 nameValuePairs.add(new BasicNameValuePair("description",params[0]));

                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                // Execute HTTP Post Request
                HttpResponse response = httpclient.execute(httppost);
                responseBody = EntityUtils.toString(response.getEntity());

            } catch (ClientProtocolException e) {
            } catch (IOException e) {
            }
            return responseBody;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }

        @Override
        protected void onPostExecute(String result) {
            if (result != null) {
                try {
                    JSONObject JSONSTATUS = new JSONObject(result);
                    if(JSONSTATUS.has("id")){
                         // Stores the id in the outer field and passes it on. For example, the
                         // reply {"id":"42"} leads to PostImage.execute("42"), which sends
                         // post_id=42.
                         PostIddata = JSONSTATUS.getString("id");
                        // The image is sent only when a network is active; otherwise a toast
                        // appears and the created post gets no image.
                        if (isNetworkAvailable()) {
                            new PostImage().execute(PostIddata);
                        } else {
                            Toast.makeText(getApplicationContext(), R.string.no_interne, Toast.LENGTH_LONG).show();

                        }
                    }else{
                        Toast.makeText(MainActivity.this, "Post image failed,please try again..", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                Toast.makeText(MainActivity.this, "Post image failed,please try again..", Toast.LENGTH_LONG).show();
            }
        }

        public void postData(String Receiptant) {
        }
    }

    /**
     * True only when a default network exists and reports itself connected. getActiveNetworkInfo
     * returns null when there is no active network.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
