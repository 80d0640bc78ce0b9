// Stand-in for the Facebook Android SDK (not the real SDK), written from the app's calls.
package com.facebook;

public abstract class ProfileTracker {
    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

    /**
     * Empty here, so profile changes are never reported, unlike the SDK.
     */
    public void startTracking() {
    }
}
