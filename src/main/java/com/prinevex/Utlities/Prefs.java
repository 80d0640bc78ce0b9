/*
 * Returns a private preferences file wrapped in a new ObscuredSharedPreferences on every call.
 */
package com.prinevex.Utlities;

import android.content.Context;
import android.content.SharedPreferences;

public final class Prefs {
	public static SharedPreferences get(Context context) {

		return new ObscuredSharedPreferences(context,
				context.getSharedPreferences("MCOM_APELAND_PREFS",
						Context.MODE_PRIVATE));
	}
}
