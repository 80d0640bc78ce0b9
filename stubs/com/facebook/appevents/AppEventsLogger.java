// Stand-in for the Facebook Android SDK (not the real SDK), written from the app's calls.
package com.facebook.appevents;

import android.content.Context;

public final class AppEventsLogger {
    private AppEventsLogger() {
    }

    /**
     * Logs nothing here, unlike the SDK.
     */
    public static void activateApp(Context context) {
    }
}
