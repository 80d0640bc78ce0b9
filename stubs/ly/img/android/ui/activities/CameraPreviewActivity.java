// Stand-in for the img.ly camera and photo editor SDK (not the real SDK), written from the app's calls.
// Instead of a camera, it saves a small solid-colour placeholder JPEG into the export folder and returns its path.
package ly.img.android.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CameraPreviewActivity extends Activity {
    static final String EXTRA_EXPORT_DIR = "EXPORT_DIR";
    static final String EXTRA_EXPORT_PREFIX = "EXPORT_PREFIX";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String dir = getIntent().getStringExtra(EXTRA_EXPORT_DIR);
        String prefix = getIntent().getStringExtra(EXTRA_EXPORT_PREFIX);
        File folder = new File(dir);
        folder.mkdirs();
        File photo = new File(folder, (prefix == null ? "" : prefix) + System.currentTimeMillis() + ".jpg");

        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        try (OutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        Intent result = new Intent();
        result.putExtra("RESULT_IMAGE_PATH", photo.getAbsolutePath());
        setResult(RESULT_OK, result);
        finish();
    }
}
