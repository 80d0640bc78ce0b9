/*
 * Gson target that reads only a post's numeric id.
 */
package com.prinevex.models;

import com.google.gson.annotations.SerializedName;

public class PostModel {
    @SerializedName("id")
    public int nID;
}
