// Stand-in for the Facebook Android SDK (not the real SDK), written from the app's calls.
package com.facebook;

public interface FacebookCallback<T> {
    void onSuccess(T result);

    void onCancel();

    void onError(FacebookException error);
}
