// Stand-in for Google Play services app indexing (not the real SDK), written from the app's calls.
package com.google.android.gms.common.api;

import android.content.Context;

public class GoogleApiClient {
    private GoogleApiClient() {
    }

    public static final class Builder {
        public Builder(Context context) {
        }

        /**
         * Ignored here; the real builder registers the API.
         */
        public Builder addApi(Api api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}
