// Stand-in for the Facebook Android SDK (not the real SDK), written from the app's calls.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            // Always false here; the SDK's manager passes login results to the registered callback
            // and returns true.
            return (requestCode, resultCode, data) -> false;
        }
    }
}
