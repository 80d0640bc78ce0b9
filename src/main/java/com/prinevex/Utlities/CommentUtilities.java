package com.prinevex.Utlities;

/**
 * Plain holder for one comment or transaction record. Every field is a string, set and read
 * through paired setters and getters with no checks or conversion, so unset fields are null.
 */
public class CommentUtilities {

	/**
	 * setUserName and getuserName both use this lowercase userName field, not the UserName field
	 * below.
	 */
	String userName;

	String id;

	String content;

	String  UserName;
	String  post_id;
	/**
	 * credit and point keep numbers as strings exactly as set, so any arithmetic needs parsing by
	 * the caller first.
	 */
	String credit;
	String point;
	/**
	 * is_claimed is text rather than a boolean, so callers compare strings to test it.
	 */
	String  is_claimed;
	String   catalog_id;
	String   recipient_id;
	String sender_id;
	String userID;
	String  name;
	String avator;
	String created_at;


	public void setid(String id){


		this.id=id;

	}

	/**
	 * Returns the value stored by setid; the two method names differ in case, so both must be kept
	 * in mind when renaming.
	 */
	public String getID(){

		return id;

	}
	public String  getcontent(){

		return content;
	}
	public String getuserName(){

	return userName;
	}


	public void setContent(String content){

		this.content=content;

	}
	public void setUserName(String userName){

		this.userName=userName;

	}
	public void setpost_id(String post_id){

		this.post_id=post_id;
	}



	public String getpost_id(){

		return post_id;
	}
	public String getrecipient_id(){

		return recipient_id;
	}
	public String getcatalog_id(){

		return catalog_id;
	}

	public String getcredit(){

		return credit;
	}
	public String getpoint(){

		return point;
	}
	public String getis_claimed(){

		return is_claimed;
	}
	public String getsender_id(){

		return sender_id;
	}


	public String getUserID(){

		return userID;
	}
	public String getavator(){

		return avator;
	}
	public void setrecipient_id(String recipient_id){

		this. recipient_id=recipient_id;
	}
	public void setcatalog_id(String catalog_id){

		this.catalog_id =catalog_id ;
	}
	public void setcredit(String credit){

		this.credit=credit;
	}
	public void setpoint(String point){

		this.point=point;
	}
	public void setis_claimed(String is_claimed){

		this.is_claimed=is_claimed;
	}


	public void setsender_id(String sender_id){

		this.sender_id=sender_id;
	}
	public void setuserID(String userID){

		this.userID=userID;
	}

	public void setName(String name){

		this.name=name;

	}
	public void setavator(String avator){

		this.avator=avator;

	}

	public void setcreated_at(String created_at){
		this.created_at=created_at;
	}
	public String getcreated_at(){
		return created_at;
	}
}
