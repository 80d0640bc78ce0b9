/*
 * Gson target for a token reply; both fields stay "" when the JSON omits them.
 */
package com.prinevex.models;

import com.google.gson.annotations.SerializedName;

public class AuthModel {
    @SerializedName("access_token")
    public String strAccessToken = "";
    @SerializedName("token_type")
    public String strTokenType = "";
}
