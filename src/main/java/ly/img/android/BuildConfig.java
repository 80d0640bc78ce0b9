package ly.img.android;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String TAG = "ImgLySDK";
    
    public static final String APPLICATION_ID = "ly.img.android";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 16;
    public static final String VERSION_NAME = "1.1.1";
    public static final String FLAVOR = "";
    public static final String VERSION_URL = "https://www.sdk-vendor.example/version.json?sdk=android&version="+VERSION_NAME+"&versionCode="+VERSION_CODE+"&app="+FLAVOR;
}
