// Stand-in for the img.ly camera and photo editor SDK (not the real SDK), written from the app's calls.
// startActivityForResult opens the stand-in CameraPreviewActivity; the editor intent is kept but not used.
package ly.img.android.ui.activities;

import android.app.Activity;
import android.content.Intent;

public class CameraPreviewIntent extends ImgLyIntent {
    PhotoEditorIntent editorIntent;

    public CameraPreviewIntent(Activity activity) {
        super(activity);
    }

    public CameraPreviewIntent setExportDir(Directory dir, String folder) {
        exportDir = dir;
        exportFolder = folder;
        return this;
    }

    public CameraPreviewIntent setExportPrefix(String prefix) {
        exportPrefix = prefix;
        return this;
    }

    public CameraPreviewIntent setEditorIntent(PhotoEditorIntent editorIntent) {
        this.editorIntent = editorIntent;
        return this;
    }

    public void startActivityForResult(int requestCode) {
        Intent intent = new Intent(activity, CameraPreviewActivity.class);
        intent.putExtra(CameraPreviewActivity.EXTRA_EXPORT_DIR, exportPath().getAbsolutePath());
        intent.putExtra(CameraPreviewActivity.EXTRA_EXPORT_PREFIX, exportPrefix);
        activity.startActivityForResult(intent, requestCode);
    }
}
