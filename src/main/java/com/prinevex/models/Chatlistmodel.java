package com.prinevex.models;

import com.google.gson.annotations.SerializedName;

/**
 * One row of the gift catalog.
 */
public class Chatlistmodel {
    /**
     * Gson reads only "id" and ignores the row's other keys.
     */
    @SerializedName("id")
    public int nID;
}
