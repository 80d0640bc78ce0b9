/*
 * Returns a SharedPreferences view of the app's private preference file, wrapped in
 * ObscuredSharedPreferences; each call builds a new wrapper.
 */
package com.prinevex.activities;

import android.content.Context;
import android.content.SharedPreferences;

import com.prinevex.Utlities.ObscuredSharedPreferences;

public final class Prefs {

    public static SharedPreferences get(Context context) {

        // Wrap the preferences so stored values are obscured
        return new ObscuredSharedPreferences(
                context,
                context.getSharedPreferences("MCOM_APELAND_PREFS", Context.MODE_PRIVATE)
        );
    }
}
