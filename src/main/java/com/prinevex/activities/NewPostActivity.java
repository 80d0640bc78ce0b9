/*
 * Builds a new post from a photo and a description, then creates it on the server with two
 * Retrofit calls in sequence. The description call runs first, and its returned model's nID
 * becomes the post id for the image upload. mStrPostPath holds the local file path of the chosen
 * photo. It is set from MainActivity's "PATH" extra, from a camera capture into
 * Global.TEMP_DIR/temp.jpg, or from a gallery pick. A loading dialog is shown before the first
 * call. It is hidden when the second call succeeds, or when either call fails.
 */
package com.prinevex.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.prinevex.R;
import com.prinevex.apis.APIService;
import com.prinevex.apis.DataAPI;
import com.prinevex.global.Global;
import com.prinevex.global.Utils;
import com.prinevex.models.PostModel;

import java.io.File;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

public class NewPostActivity extends BaseActivity implements View.OnClickListener {

    /**
     * An empty string means no photo is chosen. doPostDescription refuses to post while it is
     * empty.
     */
    private String mStrPostPath = "";
    /**
     * These request codes tell camera results apart from gallery results in onActivityResult.
     */
    private static final int RESULT_TAKE_PHOTO = 100;
    private static final int RESULT_FROM_GALLERY = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_post);

        commonInit();


    }

    public void initView() {
        findViewById(R.id.txtCancel).setOnClickListener(this);
        findViewById(R.id.txtPost).setOnClickListener(this);
        findViewById(R.id.imgPost).setOnClickListener(this);
        // A photo taken with the camera screen (MainActivity) comes in as "PATH"
        if (getIntent().hasExtra("PATH")) {
            // Using the incoming path here lets the user post the camera image without choosing a
            // photo again.
            mStrPostPath = getIntent().getStringExtra("PATH");
            myDisplayImage((ImageView) findViewById(R.id.imgPost), mStrPostPath);
        }
    }

    public void loadData() {

    }

    public void refreshPage() {
    }

    public void activityFinish() {
        finish();
        overridePendingTransition(R.anim.finish1, R.anim.finish2);
    }

    private void selectPhoto() {
        // Item 0 opens the camera and any other index opens the gallery; the onClick below depends
        // on this order.
        final CharSequence[] items = {getString(R.string.take_photo), getString(R.string.from_gallery)};

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(getString(R.string.select_photo));
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (item == 0) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera writes its image to this fixed file, so each capture overwrites
                    // the last one. onActivityResult finds the file again by the same name.
                    File file = new File(Global.TEMP_DIR, "temp.jpg");
                    Uri outputFileUri = Uri.fromFile(file);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
                    startActivityForResult(intent, RESULT_TAKE_PHOTO);
                } else {
                    // Picks from external image storage through a chooser. The reply's data URI is
                    // resolved to a file path in onActivityResult.
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    startActivityForResult(Intent.createChooser(intent, "Select photo"),
                            RESULT_FROM_GALLERY);
                }
            }
        });
        builder.show();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results for codes 100 and 101 are processed. A cancel is ignored silently, and
        // any other result code shows an unknown-error message.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == RESULT_TAKE_PHOTO || requestCode == RESULT_FROM_GALLERY) {
                if (requestCode == RESULT_TAKE_PHOTO) {
                    // Finds the capture by listing TEMP_DIR and matching the name "temp.jpg".
                    File f = new File(Global.TEMP_DIR);
                    for (File temp : f.listFiles()) {
                        if (temp.getName().equals("temp.jpg")) {
                            f = temp;
                            break;
                        }
                    }
                    mStrPostPath = f.getAbsolutePath();
                } else if (requestCode == RESULT_FROM_GALLERY) {
                    Uri selectedImageUri = data.getData();
                    String[] projection = {MediaStore.MediaColumns.DATA};
                    // Asks the media provider for the DATA column, which holds the file path of
                    // the picked image, and reads the first row.
                    Cursor cursor = managedQuery(selectedImageUri, projection, null, null, null);
                    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    cursor.moveToFirst();
                    mStrPostPath = cursor.getString(column_index);
                    if (mStrPostPath == null) mStrPostPath = ""; // the provider has no local file for it
                }
                // The preview is updated only for a non-empty path; otherwise the user sees a
                // selection-failed message.
                if (mStrPostPath.length() > 0) {
                    myDisplayImage((ImageView) findViewById(R.id.imgPost), mStrPostPath);
                } else {
                    Utils.printDebug(mContext, getString(R.string.photo_selection_is_failed));
                }
            }
        } else if (resultCode != Activity.RESULT_CANCELED) {
            Utils.printDebug(mContext, getString(R.string.unknown_error));
        }
    }

    private void doPostDescription() {
        // Checks run in order: connection, then photo, then description. When there is no
        // connection nothing happens at all.
        if (Utils.isConnectingToInternet(mContext)) {
            if (mStrPostPath.length() == 0) {
                Utils.printDebug(mContext, getString(R.string.please_select_photo));
            } else {
                String strDescription = ((EditText) findViewById(R.id.editDescription)).getText().toString();

                // An empty description marks the field with an error and opens the keyboard on it;
                // no request is sent.
                if (strDescription.length() == 0) {
                    ((EditText) findViewById(R.id.editDescription)).setError(getString(R.string.required_field));
                    showKeyboard((EditText) findViewById(R.id.editDescription));
                } else {

                    // This dialog stays up across both calls; it is hidden only in the failure
                    // handler below or in doPostImage's callbacks.
                    showLoadingDialog();

                    DataAPI dataAPI = APIService.createService(DataAPI.class, mContext);
                    dataAPI.createPostDescription(strDescription, new Callback<PostModel>() {
                        @Override
                        public void success(PostModel model, Response response) {
                            // Leaves the dialog showing and chains the upload, using the id of the
                            // post the server just created.
                            doPostImage(model.nID);
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            hideLoadingDialog();
                            showAlertDialog(getString(R.string.server_error) + "\n" + error.getMessage());
                        }
                    });
                }
            }
        }
    }

    private void doPostImage(int nPostID) {
        if (Utils.isConnectingToInternet(mContext)) {
            TypedFile filePost = null;

            // filePost is left null for an empty path, but doPostDescription only calls this after
            // checking that the path is non-empty.
            if (mStrPostPath.length() > 0) {
                filePost = new TypedFile("image/*", new File(mStrPostPath));
            }

            DataAPI dataAPI = APIService.createService(DataAPI.class, mContext);
            dataAPI.createPostImage(nPostID, filePost, new Callback<PostModel>() {
                @Override
                public void success(PostModel model, Response response) {
                    hideLoadingDialog();
                    Utils.printDebug(mContext, getString(R.string.posted_successfully));
                    // After a successful upload the screen closes with the finish animation.
                    activityFinish();
                }

                @Override
                public void failure(RetrofitError error) {
                    hideLoadingDialog();
                    showAlertDialog(getString(R.string.server_error) + "\n" + error.getMessage());
                }
            });
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtCancel:
                activityFinish();
                break;
            case R.id.txtPost:
                doPostDescription();
                break;
            case R.id.imgPost:
                selectPhoto();
                break;
        }
    }
}
