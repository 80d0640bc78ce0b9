/*
 * Retrofit interface for token and catalog calls; each method is asynchronous and hands the
 * Gson-parsed body to its Callback. Paths are appended to the "api" endpoint set in APIService.
 */
package com.prinevex.apis;

import com.prinevex.models.AuthModel;
import com.prinevex.models.Chatlistmodel;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;

public interface AuthAPI {
    @FormUrlEncoded
    @POST("/oauth2/token")
    void getOAuth2FacebookToken(@Field("grant_type") String grant_type,
                         Callback<AuthModel> response);

    /**
     * Password grant: grant_type, username and password go as form fields to the same token path
     * the Facebook variant uses.
     */
    @FormUrlEncoded
    @POST("/oauth2/token")
    void getOAuth2Token(@Field("grant_type") String grant_type,@Field("username") String prefs_username,
                        @Field("password") String prefs_password,
                        Callback<AuthModel> response);

    @GET("/v1/catalogs")
    void getCatalog(
                        Callback<Chatlistmodel> response);



}
