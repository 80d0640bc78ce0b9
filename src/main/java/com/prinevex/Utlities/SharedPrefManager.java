/*
 * Keeps an auth code in a static field and copies it to and from a private preferences file named
 * by MY_EMP_PREFS. Init must store a Context before any preference method runs, because each one
 * dereferences mContext. SetAUTHCODE and GetAUTHCODE touch only memory; the value reaches storage
 * only through StoreToPref and comes back only through LoadFromPref.
 */
package com.prinevex.Utlities;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefManager {
	private static Context mContext;
	public static final String MY_EMP_PREFS = "MySharedPref";
	private static String AUTHCODE="";
	
	static public void Init(Context context)
	{
		mContext = context;
	}
	
	public static void LoadFromPref()
	{
		SharedPreferences settings = mContext.getSharedPreferences(MY_EMP_PREFS, Context.MODE_PRIVATE);
		// A missing key yields an empty string, the same as the field's starting value.
		AUTHCODE = settings.getString("AUTHCODE", "");
	}
	public static void StoreToPref()
	{
		SharedPreferences settings = mContext.getSharedPreferences(MY_EMP_PREFS, Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = settings.edit();

		editor.putString("AUTHCODE", AUTHCODE);
		editor.commit();
	}
	
	public static void DeleteSingleEntryFromPref(String keyName)
	{
		SharedPreferences settings = mContext.getSharedPreferences(MY_EMP_PREFS, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// Removes the key from storage only; the in-memory AUTHCODE keeps its value until
		// LoadFromPref or SetAUTHCODE runs.
		editor.remove(keyName);
		editor.commit();
	}
	public static void DeleteAllEntriesFromPref()
	{
		SharedPreferences settings = mContext.getSharedPreferences(MY_EMP_PREFS, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.clear();
		editor.commit();
	}
	
	
	//////////// Session details within memory variables /////////////
	
    public static void SetAUTHCODE(String AUTHCODE1)
    {
    	AUTHCODE = AUTHCODE1;
    }
    public static String GetAUTHCODE()
    {
    	return AUTHCODE;
    }
   
}
