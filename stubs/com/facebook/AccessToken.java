// Stand-in for the Facebook Android SDK (not the real SDK), written from the app's calls.
// Nothing here creates a token: only a test or the app's start signs one in with setCurrentAccessToken.
package com.facebook;

public final class AccessToken {
    private static AccessToken current;

    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        // Unlike the SDK, this tells no tracker of the change.
        current = accessToken;
    }
}
