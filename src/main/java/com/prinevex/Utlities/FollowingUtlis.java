package com.prinevex.Utlities;

/**
 * Carries one follow relationship or profile entry as strings. Each field has a set/get pair that
 * stores and returns the value unchanged, so unset fields are null, and counts, flags and times
 * stay text.
 */
public class FollowingUtlis {
	
	
	String name;
	/**
	 * following_id, Followingid, idFollow and profileFollowid are four separate fields, each with
	 * its own setter and getter; writing one never updates another.
	 */
	String following_id;
	
	/**
	 * is_approved is kept as text, not a boolean, and approved_at is stored separately, with
	 * nothing tying the two together.
	 */
	String is_approved;
	String Followingid;
	String idFollow;
	String profileFollowid;
	String avatar;
	String  created_at;
	String id;
	String  approved_at;
	String follower_id;
	
	String pair;
	/**
	 * id and id1 are likewise independent; setid1 touches only id1.
	 */
	String id1;
	
	String email;
	
	String summary;
	String username;
	/**
	 * count is a string, so callers parse it before doing any arithmetic.
	 */
	String count;
	
	public void setid(String id){
		
		
		this.id=id;
		
	}
	public void setfollowing_id(String following_id){
		
		this.following_id=following_id;
		
	}
	
	
	public void setis_approved(String is_approved){
		
		
	  this.is_approved=is_approved;
		
		
	}
	
	
	public void setapproved_at(String approved_at){
		
		this.approved_at=approved_at;
		
	}
	
	
	public void setcreated_at(String created_at){
		
		this.created_at=created_at;
		
		
	}
	
	
/**
 * follower_id and following_id hold the two sides independently; no relation between them is
 * enforced here.
 */
public void setfollower_id(String follower_id){
		
		this.follower_id=follower_id;
		
	}

public void setpair(String pair){


	this.pair=pair;

}
public void setid1(String id1){


	this.id1=id1;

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
	public String getfollowing_id(){
		
		return following_id;
		
	}
	
	public String getis_approved(){
		
		
		return is_approved;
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
	
	public void setcount(String count){
		
		
		this.count=count;
		
		
	}
	
	public String getcount(){
		
		
		return count;
		
		
	}
	
	public void setFollowingid(String followingid){
		
		
		this.Followingid=followingid;
		
		
	}
	
	public String getFollowingid(){
		
		
		return Followingid;
		
		
	}
	
	public void setidFollow(String idFollow){
		
		
		this.idFollow=idFollow;
		
		
	}
	
	public String getidFollow(){
		
		
		return idFollow;
		
		
	}
	
public void setprofileFollowid(String profileFollowid){
		
		
		this.profileFollowid=profileFollowid;
		
		
	}
	
	public String getprofileFollowid(){
		
		
		return profileFollowid;
		
		
	}
	
	
	
 
	
	

}
