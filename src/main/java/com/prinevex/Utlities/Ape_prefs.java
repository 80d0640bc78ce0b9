/*
 * Stores and reads a few per-user string and integer values through the SharedPreferences from
 * Prefs.get, which wraps a private file in ObscuredSharedPreferences. The constructor opens that
 * store and one editor once. Each setter puts a key on that shared editor and commits it
 * synchronously, and each getter reads the same key back. A getter returns an empty string or 0
 * when nothing was stored.
 */
package com.prinevex.Utlities;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

public class Ape_prefs {




    // Used for accessing shared preferences

    SharedPreferences prefs = null;

    SharedPreferences.Editor editor;

    ArrayList<ProfileListUtils> profilelist;



    String   likevalue1;
    int position;

    public Ape_prefs(Context ctx) {

        prefs = Prefs.get(ctx);

        editor = prefs.edit();

    }



    public String getUserid() {

        return prefs.getString("userid", "");

    }

    public void setUserId(String id) {

        editor.putString("userid", id);

        editor.commit();

    }
    public void setlikevalue(String likevalue1) {

        editor.putString("likevalue", likevalue1);

        editor.commit();

    }
    public String getlikevalue() {

        return prefs.getString("likevalue", "");

    }

    public void SetPosition(int position){

        editor.putInt("Position",position);

        editor.commit();

    }

    public int getPosition(){

        return prefs.getInt("Position",0);

    }

    public void setGift(String gift) {

        editor.putString("Gift", gift);

        editor.commit();

    }
    public String getGift() {

        return prefs.getString("Gift", "");

    }


    public void setComments(String comments) {

        editor.putString("Comments", comments);

        editor.commit();

    }
    public String getComments() {

        return prefs.getString("Comments", "");

    }




    public void SetPostexpand(String setpostexpand){

        // The key string here must match the one in getPostExpand exactly, or stored values are no
        // longer found.
        editor.putString("PostExapnd",setpostexpand);

        editor.commit();

    }
    public String getPostExpand(){

        return prefs.getString("PostExapnd", "");

    }



}
