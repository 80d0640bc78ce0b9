package com.prinevex.Utlities;

/**
 * Holds one explore item as three strings, an id, a user id and a thumbnail value, each set and
 * returned unchanged; any field never set stays null.
 */
public class ExploreUtilities {
	
	
	
	 String  userid;
	
	 String  thumb;
	
   String id;
	
	
	public void setUserid(String userid){
		
		this.userid=userid;
		
	}
	public void setid(String id){
		
		this.id=id;
		
	}
	public void setthumb(String thumb){
		
		this.thumb=thumb;
		
	}
	public String getUserid(){
		
     return userid;
		
	}

	public String getid(){
		
		
	     return id;
			
		}
	
	public String getthumb(){
		
		
	     return thumb;
			
		}
}
