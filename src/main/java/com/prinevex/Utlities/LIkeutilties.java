package com.prinevex.Utlities;

/**
 * Holds one user entry as strings, each stored and returned unchanged by its setter and getter and
 * null until set.
 */
public class LIkeutilties {

	String id;

	String name;

	String username;

	String  avatar;
	String  email;
	String followid;



	public void setid(String id){

		this.id=id;

	}

	public String getID(){

		return id;

	}

	public String getemail(){

		return email;
	}

	public String  getname(){

		return name;

	}
	public String getusername(){

		return username;
	}
	public String getavatar(){

		return avatar;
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
	public void setavatar(String avatar){

		this.avatar=avatar;
	}


	/**
	 * setFollowid and getfollowid differ in case, but both use the followid field.
	 */
	public void setFollowid(String followid){

		this.followid=followid;
	}
	public String getfollowid(){

		return followid;
	}

}
