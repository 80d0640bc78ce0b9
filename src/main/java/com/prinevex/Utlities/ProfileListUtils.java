/*
 * Holds one profile post as plain mutable fields: the post's own text, counters and timestamps,
 * one attached image, the posting profile's details and like data. Every value is a String except
 * likeId, and nothing is parsed or checked, so counters keep whatever text the caller set. Each
 * setter only assigns its field and each getter only returns it, so any field never set reads as
 * null. Implementing Serializable lets whole instances go through Java serialization, which needs
 * every field type to be serializable, as String and ArrayList are.
 */
package com.prinevex.Utlities;

import java.io.Serializable;
import java.util.ArrayList;

public class ProfileListUtils implements Serializable {
    String id;
    String user_id;
    String description;
    /**
     * The counters are kept as text exactly as set; nothing in this class converts or validates
     * them, so callers parse them themselves.
     */
    String  totallike;
    String totalComment;
    String totalgift;
    String Created_at;
    String Updated_at;
    String image_id;
    String image_Post_id;
    String image_Created_at;
    String BigImage;
    String smallImage;
    String profileImages;
    String profileId;
    String profileEmail;
    String profileName;
    String profileUserName;
    String like;

    /**
     * The like-id list is held by reference: setLikeId keeps the caller's list and getlikeId hands
     * back that same object, so a change made through either side shows in both.
     */
    ArrayList<String> likeId;
    String likePostId;
    String likecreated_at;

       public void setid(String id){
        this.id=id;
    }
    public void setUserid(String Userid){
        this.user_id=Userid;
    }

    public void setdescription(String description) {
        this.description = description;
    }

    public void settotallike(String totallike) {
        this.totallike = totallike;
    }

    public void settotalComment(String totalComment) {
        this.totalComment = totalComment;
    }

    public void settotalgift(String totalgift) {
        this.totalgift = totalgift;
    }

    /**
     * Whatever is passed here lands in Created_at and comes back from getCreated_at, whatever the
     * parameter is called.
     */
    public void setCreated_at(String cover) {
        this.Created_at = cover;
    }
    public void setUpdated_at(String Updated_at){
        this.Updated_at=Updated_at;
    }


    public void setimage_id(String image_id) {
        this.image_id = image_id;
    }

    public void setimage_Post_id(String image_Post_id) {
        this.image_Post_id = image_Post_id;
    }

    public void setimage_Created_at(String image_Created_at) {
        this.image_Created_at = image_Created_at;
    }

    public void setBigImage(String BigImage) {
        this.BigImage = BigImage;
    }

    public void setsmallImage(String smallImage) {
        this.smallImage = smallImage;
    }


    public String getUserid() {
        return user_id;
    }

    public String getdescription() {
        return description;
    }

    public String gettotallike() {
        return totallike;
    }
    public String getid(){
        return id;
    }

    public String gettotalComment() {
        return totalComment;
    }

    public String gettotalgift() {
        return totalgift;
    }

    public String getCreated_at() {
        return Created_at;
    }
    public String getUpdated_at() {
        return Updated_at;
    }


    public String getimage_id() {
        return image_id;
    }

    public String getimage_Post_id() {
        return image_Post_id;
    }

    public String getimage_Created_at() {
        return image_Created_at;
    }

    public String getBigImage() {
        return BigImage;
    }
    public String getlike(){
        return like;
    }

    public String getsmallImage() {
        return smallImage;
    }



    /**
     * Profile values are written through capitalised setProfile… methods but read through
     * lowercase getprofile… getters, so each pair differs in case.
     */
    public void setProfileId(String profileId){
        this.profileId=profileId;
    }



    public void setProfileEmail(String profileEmail){
        this.profileEmail=profileEmail;
    }

    public void setProfileName(String profileName){
        this.profileName=profileName;
    }
    public void setProfileUserName(String profileUserName){
        this.profileUserName=profileUserName;
    }

    public void setProfileImages(String profileImages){
        this.profileImages=profileImages;
    }

    public String getprofileImages() {
        return profileImages;
    }

    public String getprofileId() {
        return profileId;
    }

    public String getprofileEmail() {
        return profileEmail;
    }

    public String getprofileName() {
        return profileName;
    }

    public String getprofileUserName() {
        return profileUserName;
    }


    public void setLikeId(ArrayList<String> likeId) {
        this.likeId = likeId;
    }
    public void setLikePostId(String likePostId) {
        this.likePostId = likePostId;
    }
    public void setLikecreated_at(String likecreated_at) {
        this.likecreated_at = likecreated_at;
    }

    public ArrayList<String> getlikeId() {
        return likeId;
    }
    public String getlikePostId(){
        return likePostId;
    }
    public String getlikecreated_at() {
        return likecreated_at;
    }

    /**
     * Until this is called, getlike returns null.
     */
    public void setLike(String like) {
        this.like = like;
    }
}
