/*
 * Screen for editing the signed-in user's profile, backed by the shared Global.gMyUserInfo record.
 * initView wires the buttons, and when that record exists refreshPage copies its name, username,
 * summary, avatar and cover into the views; otherwise the screen closes. Tapping the avatar opens
 * a camera-or-gallery chooser, and onActivityResult decodes the returned image into a small bitmap
 * and records its path. doSave validates the fields, Base64-encodes the avatar and sends
 * everything through DataAPI.updateProfiles. A successful reply is written back into
 * Global.gMyUserInfo and announced with an ACTION_REFRESH_PROFILE broadcast.
 */
package com.prinevex.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.prinevex.R;
import com.prinevex.Utlities.CircularImageView;
import com.prinevex.apis.APIService;
import com.prinevex.apis.DataAPI;
import com.prinevex.global.Global;
import com.prinevex.global.Utils;
import com.prinevex.models.UserModel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class EditProfileActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult to tell a
     * camera result from a gallery result.
     */
    private static final int RESULT_TAKE_PHOTO = 100;
    private static final int RESULT_FROM_GALLERY = 101;

    /**
     * Chooses which slot a returned image fills: true stores it as the avatar, false as the cover.
     */
    private boolean mIsAvatar = true;
    /**
     * An empty path means no new image was picked for that slot; doSave and the cover button both
     * test length() > 0.
     */
    private String mStrAvatarPath = "";
    private String mStrCoverPath = "";
    /**
     * Last decoded camera or gallery image, shown in the avatar view and PNG-encoded for upload by
     * doSave.
     */
    Bitmap Bitmapvalue;
    LinearLayout Accountinfo;
    CommonFunctions CF;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        CF=new CommonFunctions(EditProfileActivity.this);
        commonInit();
        Accountinfo=(LinearLayout)findViewById(R.id.Account);
    }

    @Override
    public void initView() {
        findViewById(R.id.txtCancel).setOnClickListener(this);
        findViewById(R.id.txtSave).setOnClickListener(this);

        findViewById(R.id.txtProfileAvatar).setOnClickListener(this);
        findViewById(R.id.txtProfileCover).setOnClickListener(this);

        // refreshPage reads Global.gMyUserInfo without a null check, so the screen closes here
        // before that can happen.
        if (Global.gMyUserInfo == null) {
            Utils.printDebug(mContext, getString(R.string.unable_to_get_profile_info));
            activityFinish();

        } else {
            refreshPage();
        }
    }

    @Override
    public void loadData() {
    }

    @Override
    public void refreshPage(){
        myDisplayImage((CircularImageView)findViewById(R.id.imgProfileAvatar), Global.gMyUserInfo.strAvatar);
        myDisplayImage((ImageView)findViewById(R.id.imgProfileCover), Global.gMyUserInfo.strCover);

        mySetEditText((EditText)findViewById(R.id.editName), Global.gMyUserInfo.strName);
        mySetEditText((EditText)findViewById(R.id.editUserName), Global.gMyUserInfo.strUserName);
        mySetEditText((EditText) findViewById(R.id.editSummary), Global.gMyUserInfo.strSummary);
    }

    @Override
    public void activityFinish() {
        finish();
        overridePendingTransition(R.anim.finish1, R.anim.finish2);
    }

    private void selectPhoto() {
        try {
            final CharSequence[] options = {getString(R.string.take_photo), getString(R.string.from_gallery)};

            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle(getString(R.string.select_photo));

            builder.setItems(options, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Option 0 is the camera, and any other index is the gallery. The camera is
                    // told to write its full image to Global.TEMP_DIR/temp.jpg, the name
                    // onActivityResult later searches for.
                    if (i == 0) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(
                                new File(Global.TEMP_DIR, "temp.jpg")));

                        startActivityForResult(intent, RESULT_TAKE_PHOTO);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        intent.setType("image/*");

                        startActivityForResult(Intent.createChooser(intent, "Select photo"),
                                RESULT_FROM_GALLERY);
                    }
                }
            });

            builder.show();
        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are processed; a cancel is silent, and any other code shows the
        // unknown-error message.
        if (resultCode == RESULT_OK) {
            if (requestCode == RESULT_TAKE_PHOTO || requestCode == RESULT_FROM_GALLERY) {
                if (requestCode == RESULT_TAKE_PHOTO) {
                    File f = new File(Global.TEMP_DIR);
                    // f starts as the directory and is replaced by the file only when temp.jpg is
                    // found; the loop stops at the first match.
                    for (File temp : f.listFiles()) {
                        Log.e("temp.getName()", "temp.getName()" + temp.getName());
                        if (temp.getName().equals("temp.jpg")) {
                            f = temp;
                            try {
                                FileInputStream is = new FileInputStream(f);
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inSampleSize = 10;
                                // Decodes downsampled and rotated per EXIF; a missing file or
                                // out-of-memory decode leaves Bitmapvalue null rather than
                                // throwing.
                                Bitmapvalue=getSafeDecodeBitmap(temp.getAbsolutePath(),200);
                                is.close();

                            } catch (Exception e) {
                                System.out.println("Error " + e.getMessage());
                                showAlertDialog("Image Updation failed,please try again!");
                            }
                            break;

                        }
                    }
                    if (mIsAvatar) {
                        mStrAvatarPath = f.getAbsolutePath();
                    } else {
                        mStrCoverPath = f.getAbsolutePath();
                    }
                } else if (requestCode == RESULT_FROM_GALLERY) {
                    try {
                        Log.e("temp.getName()", "temp.getName()" + data.getData());
                        // The gallery returns a content Uri, so its MediaStore DATA column is
                        // queried for a file path getSafeDecodeBitmap can open. An empty cursor or
                        // missing column throws and is reported by the catch below.
                        Uri selectedImageUri = data.getData();
                        String[] projection = {MediaStore.Images.Media.DATA};
                        Cursor cursor = getContentResolver().query(selectedImageUri, projection, null, null, null);
                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();
                        int colIdx = cursor.getColumnIndex(projection[0]);
                        String picturePath = cursor.getString(colIdx);
                        cursor.close();
                        Bitmapvalue=getSafeDecodeBitmap(picturePath,200);
                        if (mIsAvatar) {
                            mStrAvatarPath = picturePath;
                        } else {
                            mStrCoverPath = picturePath;
                        }

                    } catch (Exception e) {
                        System.out.println("Error " + e.getMessage());
                        showAlertDialog("Image Updation failed,please try again!");
                    }
                }

                // The avatar preview shows the decoded bitmap directly, while the cover is
                // displayed from its path through myDisplayImage.
                if (mIsAvatar) {
                    if (mStrAvatarPath.length() > 0) {
                        Log.e("mStrAvatarPath","mStrAvatarPath"+mStrAvatarPath);
                        CircularImageView imagevalue=(CircularImageView) findViewById(R.id.imgProfileAvatar);
                        imagevalue.setImageBitmap(Bitmapvalue);
                    } else {
                        Utils.printDebug(mContext, getString(R.string.photo_selection_is_failed));
                    }
                } else {
                    if (mStrCoverPath.length() > 0) {
                        myDisplayImage((ImageView) findViewById(R.id.imgProfileCover), mStrCoverPath);
                    } else {
                        Utils.printDebug(mContext, getString(R.string.photo_selection_is_failed));
                    }
                }
            }
        } else if (resultCode != RESULT_CANCELED) {
            Utils.printDebug(mContext, getString(R.string.unknown_error));
        }
    }

    /**
     * Decodes an image file with its longer side near maxSize, then rotates it upright. The first
     * decode reads only dimensions; if width times height reaches maxSize squared, inSampleSize
     * becomes 2 to the power round(log2(longSide / maxSize)). With maxSize 200 and a 4000 x 3000
     * photo: 12,000,000 ≥ 40,000, log(0.05)/log(0.5) ≈ 4.32 rounds to 4, so inSampleSize is 16 and
     * the result is about 250 x 188. A 150 x 100 image decodes at full size. Returns null if the
     * file is missing or memory runs out.
     */
    public static synchronized Bitmap getSafeDecodeBitmap(String strFilePath, int maxSize) {
        Bitmap bitmap = null;
        int IMAGE_MAX_SIZE = maxSize;
        try {

            File imgFile = new File(strFilePath);

            if (imgFile.exists()) {

                BitmapFactory.Options bfo = new BitmapFactory.Options();
                bfo.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(strFilePath, bfo);

                // A maxSize of zero or less turns off downsampling.
                if (IMAGE_MAX_SIZE > 0) {
                    if (bfo.outHeight * bfo.outWidth >= IMAGE_MAX_SIZE * IMAGE_MAX_SIZE) {
                        bfo.inSampleSize = (int) Math.pow(2, (int) Math.round(Math.log(IMAGE_MAX_SIZE / (double) Math.max(bfo.outHeight, bfo.outWidth)) / Math.log(0.5)));
                    }
                }

                bfo.inJustDecodeBounds = false;
                bfo.inPurgeable = true;
                bfo.inDither = true;

                // If the file is not a decodable image, b is null, and GetRotatedBitmap returns it
                // unchanged.
                Bitmap b = BitmapFactory.decodeFile(strFilePath, bfo);
                int degree = GetExifOrientation(strFilePath);
                bitmap = GetRotatedBitmap(b, degree);
            }
        } catch (OutOfMemoryError ex) {
            ex.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Maps the EXIF orientation tag to a clockwise rotation: 90, 180 or 270 for the matching tags,
     * and 0 for a missing tag, an unreadable file or any other value. Like the other static
     * helpers, it locks on the class, so calls from different threads run one at a time.
     */
    public static synchronized int GetExifOrientation(String filepath) {
        int degree = 0;
        ExifInterface exif = null;

        try {
            exif = new ExifInterface(filepath);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (exif != null) {
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            if (orientation != -1) {

                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        degree = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        degree = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        degree = 270;
                        break;
                    default:
                        break;
                }
            }
        }

        return degree;
    }

    /**
     * Rotates about the bitmap centre into a new bitmap and recycles the original, so callers must
     * use only the returned bitmap. A zero angle or null input comes back as is, and if rotation
     * runs out of memory the unrotated original is returned.
     */
    public static synchronized Bitmap GetRotatedBitmap(Bitmap bitmap, int degrees) {
        if (degrees != 0 && bitmap != null) {
            Matrix m = new Matrix();
            m.setRotate(degrees, (float) bitmap.getWidth() / 2, (float) bitmap.getHeight() / 2);
            try {
                Bitmap b2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                // Recycling is skipped when createBitmap hands back the source itself, since that
                // would free the returned image.
                if (bitmap != b2) {
                    bitmap.recycle();
                    bitmap = b2;
                }
            } catch (OutOfMemoryError ex) {
                // We have no memory to rotate. Return the original bitmap.
                ex.printStackTrace();
            }
        }

        return bitmap;
    }

    /**
     * Returns without feedback when Utils.isConnectingToInternet reports false. Username is
     * checked before name, so only the first empty field gets the error and keyboard.
     */
    private void doSave() {
        if (!Utils.isConnectingToInternet(mContext)) {
            return;
        }

        String strUserName = ((EditText) findViewById(R.id.editUserName)).getText().toString();
        if (strUserName.length() == 0) {
            ((EditText) findViewById(R.id.editUserName)).setError(getString(R.string.required_field));
            showKeyboard((EditText) findViewById(R.id.editUserName));
            return;
        }
        String strName = ((EditText) findViewById(R.id.editName)).getText().toString();
        if (strName.length() == 0) {
            ((EditText) findViewById(R.id.editName)).setError(getString(R.string.required_field));
            showKeyboard((EditText) findViewById(R.id.editName));
            return;
        }

        try {
            String strSummary = ((EditText) findViewById(R.id.editSummary)).getText().toString();

            String fileAvatar = "";

            // A newly picked avatar is sent as PNG in Base64; PNG ignores the quality value. If
            // the pick left Bitmapvalue null, compress throws and the outer catch shows the
            // failure alert.
            if (mStrAvatarPath.length() > 0) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                Bitmapvalue.compress(Bitmap.CompressFormat.PNG, 100, baos);
                byte[] byteArrayImage = baos.toByteArray();
                fileAvatar = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);

            } else {
                // With no new avatar, the current one is downloaded from
                // Global.gMyUserInfo.strAvatar and re-encoded the same way. The StrictMode change
                // permits this blocking network read on the calling thread. A bad URL or I/O error
                // leaves fileAvatar empty, while an undecodable response gives a null bitmap that
                // throws into the outer catch.
                try {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
                        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                        StrictMode.setThreadPolicy(policy);
                    }
                    URL newurl = new URL(Global.gMyUserInfo.strAvatar);
                    Bitmap avatarBitmap = BitmapFactory.decodeStream(newurl.openConnection().getInputStream());

                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    avatarBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byte[] byteArrayImage = baos.toByteArray();

                    fileAvatar =Base64.encodeToString(byteArrayImage, Base64.DEFAULT);

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
            Log.e("fileAvatar",""+fileAvatar);
            String fileCover = "";
            // The cover is sent only when a new one was picked, encoded by
            // Utils.convertImageToString with argument 500; otherwise an empty string goes out.
            if (mStrCoverPath.length() > 0) {
                fileCover = Utils.convertImageToString(mStrCoverPath, 500);
            }

            hideKeyboard();
            showLoadingDialog();

            DataAPI dataAPI = APIService.createService(DataAPI.class,mContext);
            dataAPI.updateProfiles(Global.gMyUserInfo.nID, strUserName, strName, strSummary, fileAvatar, fileCover, new Callback<UserModel>() {
                @Override
                public void success(UserModel userModel, Response response) {
                    hideLoadingDialog();

                    // Only a non-null reply updates the shared record and sends the broadcast; the
                    // success message and closing happen either way.
                    if (userModel != null) {
                        Global.gMyUserInfo.strName = userModel.strName;
                        Global.gMyUserInfo.strUserName = userModel.strUserName;
                        Global.gMyUserInfo.strSummary = userModel.strSummary;
                        Global.gMyUserInfo.strAvatar = userModel.strAvatar;
                        Global.gMyUserInfo.strCover = userModel.strCover;

                        sendBroadcast(new Intent("ACTION_REFRESH_PROFILE"));
                    }
                    Utils.printDebug(mContext, getString(R.string.saved_successfully));
                    activityFinish();
                }

                @Override
                public void failure(RetrofitError error) {
                    hideLoadingDialog();
                    Log.e("error","error"+error.getMessage());
                    // This exact server message is reported as a taken username; every other
                    // failure gets the generic alert.
                    if("422 Data Validation Failed.".equals(error.getMessage())){
                        showAlertDialog("This username already taken!please try with different username.");
                    }
                    else {
                        showAlertDialog("Profile Updation failed,please try again!");
                    }
                }
            });
        } catch (Exception e) {
            System.out.println("Error1 " + e.getMessage());
            showAlertDialog("Profile Updation failed,please try again!");
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.txtCancel:
                activityFinish();
                break;

            case R.id.txtSave:
                try {
                    doSave();
                } catch (Exception e) {
                    System.out.println("Error " + e.getMessage());
                    showAlertDialog("Profile Updation failed,please try again!");
                }
                break;

            case R.id.txtProfileAvatar:
                mIsAvatar = true;
                selectPhoto();
                break;

            case R.id.txtProfileCover:
                // Blocked while a new avatar is waiting to be saved. Otherwise it opens
                // BankAccountActivity, passing a URL built from CommonFunctions.str_Globel_url
                // under the key Account.
                if (mStrAvatarPath.length() > 0) {
                    Utils.printDebug(mContext, "First save your profile image updation");
                } else {
                    Log.e("txtProfileCover","txtProfileCover");
                    Intent i = new Intent(EditProfileActivity.this, BankAccountActivity.class);

                    i.putExtra("Account",CommonFunctions.str_Globel_url + "user/bank");
                    startActivity(i);
                    overridePendingTransition(R.anim.start1, R.anim.start2);
                }
                break;
        }
    }
}
