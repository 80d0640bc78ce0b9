// Stand-in for the img.ly camera and photo editor SDK (not the real SDK), written from the app's calls.
package ly.img.android.ui.utilities;

public final class PermissionRequest {
    public interface Response {
        void permissionGranted();

        void permissionDenied();
    }

    private PermissionRequest() {
    }

    /**
     * Empty here, so no Response is called back, unlike the SDK.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
