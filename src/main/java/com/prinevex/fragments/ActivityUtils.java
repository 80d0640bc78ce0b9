/*
 * Holds one activity or notification entry as plain strings: ids, type, creation time, text,
 * sender names, avatar, and an image URL with its post id. Each field is filled through its setter
 * and read back through the matching getter. Nothing is validated or converted, so an unset field
 * stays null and a timestamp keeps whatever text the caller stored.
 */
package com.prinevex.fragments;

public class ActivityUtils {



    /**
     * These fields have package access, so code in this package can read them directly without the
     * getters.
     */
    String notification_id;
    String type;
    String Current_user_id;
    String Sender_id;
    String ref_id;
    String created_at;
    String content;
    String name;
    String username;
    String summary;


    String avator;


    public void setNotification_id(String notification_id){

        this.notification_id=notification_id;
    }

    public void settype(String type){
        this.type=type;
    }

    public void setCurrent_user_id(String Current_user_id)
    {
        this.Current_user_id=Current_user_id;
    }

    public void setSender_id(String Sender_id)
    {
        this.Sender_id=Sender_id;
    }


    public void setref_id(String ref_id){

        this.ref_id=ref_id;
    }


    public void setcreated_at(String created_at){

        this.created_at=created_at;
    }


    public void setcontent(String content){

        this.content=content;
    }

    public void setname(String name){

        this.name=name;
    }

    public void setusername(String username){

        this.username=username;
    }

    public void setsummary(String summary){

        this.summary=summary;
    }



    public void setavator(String avator){

        this.avator=avator;
    }


    public String getnotification_id() {
        return notification_id;
    }

    public String gettype() {
        return type;
    }

    public String getCurrent_user_id()
    {
        return Current_user_id;
    }

    public String getSender_id() {
        return Sender_id;
    }


    public String getref_id() {
        return ref_id;
    }

    public String getcreated_at() {
        return created_at;
    }



    public String getcontent() {
        return content;
    }


    public String getname() {
        return name;
    }

    public String getusername() {
        return username;
    }

    public String getsummary() {
        return summary;
    }

    public String getavator() {
        return avator;
    }


    /**
     * The image URL and its post id are set and read like the other fields. The post-id getter is
     * spelled getURLIMAGEPostId, with a capital I, unlike its setter.
     */
    String URLIMAGE;
    public void setURLIMAGE(String URLIMAGE)
    {
        this.URLIMAGE=URLIMAGE;
    }
    public String getURLIMAGE(){return URLIMAGE;}


    String URLIMAGEPostid;
    public void setURLIMAGEPostid(String URLIMAGEPostid)
    {
        this.URLIMAGEPostid=URLIMAGEPostid;
    }
    public String getURLIMAGEPostId(){return URLIMAGEPostid;}




}
