/*
 * Declares the REST endpoints for feeds, profiles, threads, chats, catalogs, comments and posts as
 * asynchronous Retrofit 1 methods. Each call returns at once and delivers the Gson-parsed body, or
 * a failure, to its Callback. Field arguments of form-encoded methods go in a urlencoded body,
 * while Query and Path arguments become part of the URL.
 */
package com.prinevex.apis;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.prinevex.models.ChatModel;
import com.prinevex.models.Chatlistmodel;
import com.prinevex.models.PostModel;
import com.prinevex.models.ProfileModel;
import com.prinevex.models.ThreadModel;
import com.prinevex.models.UserModel;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.mime.TypedFile;

public interface DataAPI {

    @GET("/v1/feeds")
    void getFeeds(
                        Callback<ArrayList<PostModel>> response
    );

    @GET("/v1/activities")
    void getActivities(
            Callback<ArrayList<PostModel>> response
    );

    @GET("/v1/explores")
    void getExplores(
            Callback<ArrayList<ProfileModel>> response
    );

    @GET("/v1/users")
    void getUsers(
            Callback<ArrayList<UserModel>> response
    );
    /**
     * The name goes into the search[username] query parameter; for "ann" the request is
     * /v1/profiles?search[username]=ann, with the brackets URL-encoded.
     */
    @GET("/v1/profiles")
    void getContacts(@Query("search[username]") String name,
            Callback<ArrayList<ProfileModel>> response
    );

    /**
     * The fixed expand parameter asks the server to embed profiles and stats in each thread.
     */
    @GET("/v1/threads?expand=profiles,stats")
    void getThreads(
            Callback<ArrayList<ThreadModel>> response
    );

    @GET("/v1/catalogs")
    void getCatalogs(

            Callback<ArrayList<Chatlistmodel>> response
    );

    /**
     * Sends recipient_id as a form field and returns the created ThreadModel.
     */
    @POST("/v1/threads")
    @FormUrlEncoded
    void createThreads(@Field("recipient_id") int recipient_id,
                       Callback<ThreadModel> response
    );

    /**
     * Chats are filtered by thread_id through the filter[thread_id] query parameter.
     */
    @GET("/v1/chats")
    void getChats(@Query("filter[thread_id]") int thread_id,
                       Callback<ArrayList<ChatModel>> response
    );

    /**
     * Same path as getCatalogs, narrowed by filter[category_id].
     */
    @GET("/v1/catalogs")
    void getCategoryCatalogs(@Query("filter[category_id]") int category_id,
                       Callback<ArrayList<Chatlistmodel>> response
    );

    @GET("/v1/posts?expand=profile,likes,comments,gifts,images")
    void getPosts(
            Callback<ArrayList<PostModel>> response
    );

    @POST("/v1/chats")
    @FormUrlEncoded
    void createChats(@Field("thread_id") int thread_id,
                     @Field("content") String content,
                     Callback<ChatModel> response
    );
    /**
     * Only the description is sent here; images are attached afterwards through createPostImage,
     * which takes an existing post_id.
     */
    @POST("/v1/posts")
    @FormUrlEncoded
    void createPostDescription(@Field("description") String description,
                     Callback<PostModel> response
    );
    /**
     * Multipart body: post_id is one part and the file is uploaded as part "content" with the
     * TypedFile's MIME type.
     */
    @Multipart
    @POST("/v1/post-images")
    void createPostImage(@Part("post_id") int id, @Part("content") TypedFile typedFile,
                               Callback<PostModel> response
    );
    /**
     * The id fills the {id} path segment, and all five profile fields are sent in the form body on
     * every call.
     */
    @PUT("/v1/users/{id}")
    @FormUrlEncoded
    void updateProfiles(@Path("id") int id,
                        @Field("username") String username,
                        @Field("name") String name,
                        @Field("summary") String summary,
                        @Field("avatar") String avatar,
                        @Field("cover") String cover,
                        Callback<UserModel> response
    );

    /**
     * The caller picks the expand value; the response stays a raw JsonObject with no model
     * mapping.
     */
    @GET("/v1/feeds/{id}")
    void getFeed(@Path("id") String id,
                 @Query("expand") String expand,
                 Callback<JsonObject> response
    );

    /**
     * All ids are passed as one filter[ids] string, and the result stays a raw JsonArray.
     */
    @GET("/v1/profiles")
    void getProfiles(@Query("filter[ids]") String ids,
                     Callback<JsonArray> response
    );

    @GET("/v1/profiles/{id}")
    void getProfile(@Path("id") String id,
                    Callback<ProfileModel> response
    );

    /**
     * post_id is a String here, whereas createPostImage takes it as an int.
     */
    @POST("/v1/comments")
    @FormUrlEncoded
    void createComment(@Field("post_id") String post_id,
                       @Field("content") String content,
                       Callback<JsonObject> response
    );
}
