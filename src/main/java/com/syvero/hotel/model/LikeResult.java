/*
 * Serializable like state: whether liked, a total count and a like key, kept private behind
 * setters and getters. isLiked and setLiked share the IsLiked field, which starts false until set.
 */
package com.syvero.hotel.model;

import java.io.Serializable;

public class LikeResult implements Serializable{
	static final long serialVersionUID = 1225193714063852544L;
	private boolean IsLiked;
	private int TotalCount;
	private String LikeKey;
	
	public void setLiked(boolean isliked){
		this.IsLiked=isliked;
	}
	
	public void setTotalCount(int totalcount){
		this.TotalCount=totalcount;
	}
	
	public boolean isLiked(){
		return IsLiked;
	}
	
	public int getTotalCount(){
		return TotalCount;
	}
	
	public void setLikeKey(String likekey){
		this.LikeKey=likekey;
	}
	
	public String getLikeKey(){
		return this.LikeKey;
	}
}
