/*
 * Gson target for one chat message, with created_at as a number, plus a comparator that orders
 * messages by id.
 */
package com.prinevex.models;

import com.google.gson.annotations.SerializedName;

import java.util.Comparator;

public class ChatModel {
    @SerializedName("id")
    public int nID;
    @SerializedName("user_id")
    public int nUserID;
    @SerializedName("content")
    public String strContent;
    @SerializedName("created_at")
    public long nCreatedAt;

    // Oldest message first
    public static Comparator<ChatModel> idComparator = new Comparator<ChatModel>() {
        @Override
        public int compare(ChatModel lhs, ChatModel rhs) {
            // Integer.compare avoids the overflow that subtracting the ids could cause.
            return Integer.compare(lhs.nID, rhs.nID);
        }
    };
}
