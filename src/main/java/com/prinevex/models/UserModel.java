package com.prinevex.models;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user: a profile with its summary and cover.
 */
public class UserModel extends ProfileModel {
    /**
     * Gson reads the inherited ProfileModel keys as well as these.
     */
    @SerializedName("summary")
    public String strSummary;
    @SerializedName("cover")
    public String strCover;
}
