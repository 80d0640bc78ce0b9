// Stand-in for Google Play services app indexing (not the real SDK), written from the app's calls.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.Api;

public final class AppIndex {
    public static final Api API = new Api("AppIndex.API");

    private AppIndex() {
    }
}
