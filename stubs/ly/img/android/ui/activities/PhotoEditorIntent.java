// Stand-in for the img.ly camera and photo editor SDK (not the real SDK), written from the app's calls.
package ly.img.android.ui.activities;

import android.app.Activity;

public class PhotoEditorIntent extends ImgLyIntent {
    boolean destroySource;

    public PhotoEditorIntent(Activity activity) {
        super(activity);
    }

    public PhotoEditorIntent setExportDir(Directory dir, String folder) {
        exportDir = dir;
        exportFolder = folder;
        return this;
    }

    public PhotoEditorIntent setExportPrefix(String prefix) {
        exportPrefix = prefix;
        return this;
    }

    /**
     * Only stored here; the SDK deletes the source photo after saving.
     */
    public PhotoEditorIntent destroySourceAfterSave(boolean destroy) {
        destroySource = destroy;
        return this;
    }
}
