// Stand-in for the Facebook Android SDK (not the real SDK), written from the app's calls.
package com.facebook.login;

import com.facebook.AccessToken;

public final class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * Clears only the token here; the SDK also clears the current profile.
     */
    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
