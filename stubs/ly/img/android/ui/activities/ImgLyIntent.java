// Stand-in for the img.ly camera and photo editor SDK (not the real SDK), written from the app's calls.
package ly.img.android.ui.activities;

import android.app.Activity;
import android.os.Environment;

import java.io.File;

public class ImgLyIntent {
    public enum Directory {
        DCIM(Environment.DIRECTORY_DCIM);

        final String type;

        Directory(String type) {
            this.type = type;
        }
    }

    final Activity activity;
    Directory exportDir = Directory.DCIM;
    String exportFolder = "";
    String exportPrefix = "";

    ImgLyIntent(Activity activity) {
        this.activity = activity;
    }

    File exportPath() {
        return new File(Environment.getExternalStoragePublicDirectory(exportDir.type), exportFolder);
    }
}
