// Stand-in for the Facebook Android SDK (not the real SDK), written from the app's calls.
package com.facebook;

public final class Profile {
    private static Profile current;

    private String name;

    public static Profile getCurrentProfile() {
        // Always null here, since nothing in this class sets it; the SDK gives the signed-in
        // profile.
        return current;
    }

    public String getName() {
        return name;
    }
}
