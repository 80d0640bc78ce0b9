package com.prinevex.activities;

import android.content.Context;
import android.content.SharedPreferences;

import com.prinevex.Utlities.ObscuredSharedPreferences;

public final class Prefs {

    public static SharedPreferences get(Context context) {

        SharedPreferences defaultPrefs = context.getSharedPreferences("MCOM_APELAND_PREFS", Context.MODE_PRIVATE);

        // Wrap the preferences so stored values are obscured
        SharedPreferences secured = new ObscuredSharedPreferences(
                context,
                defaultPrefs
        );

        return secured;
    }
}
