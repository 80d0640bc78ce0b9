// Stand-in for the Facebook Android SDK (not the real SDK), written from the app's calls.
package com.facebook;

public abstract class AccessTokenTracker {
    protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken);

    /**
     * Empty here, so onCurrentAccessTokenChanged is never called; the SDK starts delivering token
     * changes.
     */
    public void startTracking() {
    }
}
