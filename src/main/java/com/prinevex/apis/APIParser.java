/*
 * Wraps a Gson response element by parsing its string content into an org.json JSONObject for
 * later queries.
 */
package com.prinevex.apis;

import com.google.gson.JsonElement;

import org.json.JSONObject;

public class APIParser {

    private JSONObject mJsonResponse   = null;

    private static final String ERROR = "error";
    private static final String CODE  = "codigoerror";
    private static final String data  = "data";

    public APIParser(JsonElement response){
        try{
            // getAsString requires a string primitive; any exception, including a malformed body,
            // is printed and leaves mJsonResponse null.
            mJsonResponse = new JSONObject(response.getAsString());

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public String getError(){
        String strError = "";
        try{
            JSONObject obj = mJsonResponse;
        }catch(Exception e){
            e.printStackTrace();
        }
        return strError;
    }
}
