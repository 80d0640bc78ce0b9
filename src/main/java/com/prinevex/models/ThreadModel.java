/*
 * Gson target for a chat thread: its members' profiles and its last message. profileList stays an
 * empty list when the JSON omits it.
 */
package com.prinevex.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ThreadModel {
    @SerializedName("thread_id")
    public int nThreadID;
    @SerializedName("created_at")
    public long nCreatedAt;
    @SerializedName("profiles")
    public ArrayList<ProfileModel> profileList = new ArrayList<ProfileModel>();
    @SerializedName("last_chat")
    public ChatModel lastChat;
}
