/*
 * Gson target for a user profile; fields absent from the JSON stay null, or 0 for the id.
 */
package com.prinevex.models;

import com.google.gson.annotations.SerializedName;

public class ProfileModel {
    @SerializedName("id")
    public int nID;
    @SerializedName("email")
    public String strEmail;
    @SerializedName("name")
    public String strName;
    @SerializedName("username")
    public String strUserName;
    @SerializedName("avatar")
    public String strAvatar;
}
