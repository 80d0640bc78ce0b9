/*
 * Reads and writes a user id and two string sets through the SharedPreferences returned by
 * Prefs.get. The constructor creates one editor, which every setter reuses and commits
 * synchronously.
 */
package com.prinevex.activities;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class Ape_prefs {
    SharedPreferences prefs=null;
    SharedPreferences.Editor editor;
    public Ape_prefs(Context ctx) {
        this.prefs = Prefs.get(ctx);
        this.editor = prefs.edit();
    }

    public String getUserid() {
        // Returns an empty string when no id has been stored.
        return prefs.getString("userid", "");
    }

    public void setUserId(String str_Value) {
        editor.putString("userid", str_Value);
        editor.commit();
    }



    public Set<String> getDescription() {
        return prefs.getStringSet("Description", null);
    }
    public void setDescription(ArrayList<String> description) {
        // Converting to a HashSet drops duplicates and order, so [a, b, a] is stored as {a, b}; a
        // null list is passed on as null instead of being converted.
        editor.putStringSet("Description", description == null ? null : new HashSet<String>(description));
        editor.commit();
    }

    public Set<String> getCreditDescription() {
        return prefs.getStringSet("CreditDescription", null);
    }
    public void setCreditDescription(ArrayList<String> creditDescription) {
        editor.putStringSet("CreditDescription", creditDescription == null ? null : new HashSet<String>(creditDescription));
        editor.commit();
    }

}
