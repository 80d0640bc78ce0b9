// Stand-in for the Facebook Android SDK (not the real SDK), written from the app's calls.
package com.facebook;

public class FacebookException extends RuntimeException {
    private static final long serialVersionUID = 1L;
}
