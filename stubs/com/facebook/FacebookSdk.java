// Stand-in for the Facebook Android SDK (not the real SDK), written from the app's calls.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private FacebookSdk() {
    }

    /**
     * Does nothing here, unlike the SDK, which initializes itself.
     */
    public static void sdkInitialize(Context context) {
    }
}
