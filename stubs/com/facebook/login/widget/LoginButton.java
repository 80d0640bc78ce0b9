// Stand-in for the Facebook Android SDK (not the real SDK), written from the app's calls.
// A tap runs the app's own click listener first, then reports the current sign-in to the registered callback.
package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;

public class LoginButton extends Button {
    private FacebookCallback<LoginResult> callback;

    public LoginButton(Context context) {
        super(context);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setReadPermissions(String... permissions) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        // Answers at once from the current token and never calls onError; the SDK runs a login
        // first.
        if (callback != null) {
            AccessToken token = AccessToken.getCurrentAccessToken();
            if (token != null) {
                callback.onSuccess(new LoginResult(token));
            } else {
                callback.onCancel();
            }
        }
        return handled;
    }
}
