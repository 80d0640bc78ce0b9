/*
 * Plain mutable holder for one user record of thirteen String fields, covering ids, a pair value,
 * timestamps, point and credit values, and name, username, email, summary and avatar text. All
 * fields have package access and start as null. Each setter only assigns and each getter only
 * returns, with no parsing or validation. Unlike ProfileListUtils, it does not implement
 * Serializable.
 */
package com.prinevex.Utlities;

public class Userutlities {
    String id, pair,approved_at,Ponit,Credit,follower_id,created_at,
            id1,name,username,email,summary,avatar;

    public void setid(String id){
        this.id=id;
    }

    /**
     * setPoint and getPoint write and read the field spelled Ponit.
     */
    public void setPoint(String  Point){
        this.Ponit=Point;
    }

    public void setCredit(String Credit) {
        this.Credit = Credit;
    }

    public void setapproved_at(String approved_at){
        this.approved_at=approved_at;
    }

    public void setcreated_at(String created_at){
        this.created_at=created_at;
    }
    public void setfollower_id(String follower_id) {
        this.follower_id = follower_id;
    }

    public void setpair(String pair){
        this.pair=pair;
    }

    /**
     * Stores its argument in id1 whatever the parameter is called; getid1 returns it.
     */
    public void setid1(String Updated_at){
        this.id1=Updated_at;
    }

    public void setemail(String email){
        this.email=email;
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

    public void setavatar(String avatar){
        this.avatar=avatar;
    }

    public String getCredit(){
        return  Credit;
    }

    public String getPoint(){
        return Ponit;
    }
    public String getapproved_at(){
        return approved_at;
    }

    public String getid(){
        return id;
    }
    public String getcreated_at(){
        return created_at;
    }
    public String getfollower_id(){
        return follower_id;
    }

    public String getpair(){
        return pair;
    }

    public String getid1(){
        return id1;
    }

    public String getemail(){
        return email;
    }

    public String getname(){
        return name;
    }
    public String getusername(){
        return username;
    }

    public String getsummary(){
        return summary;
    }
    public String getavatar(){
        return avatar;
    }


}
