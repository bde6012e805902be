/*
 * Carries three unread counts, each read and written directly with no checks. A negative value
 * stays as given, and a count never set reads 0.
 */
package com.raltalia.landlord.beans;

import java.io.Serializable;

/**
 * 房东端首页未读消息
 */
public class LandlordUnreadNum implements Serializable{
	
	/**
	 * Each count is an int set independently; no combined total is kept here.
	 */
	private int landlordMutualAidUnreadNum;
	private int landlordCommentUnreadNum;
	private int noticeUnreadNumber;
    
	public int getLandlordMutualAidUnreadNum() {
		return landlordMutualAidUnreadNum;
	}
	public void setLandlordMutualAidUnreadNum(int landlordMutualAidUnreadNum) {
		this.landlordMutualAidUnreadNum = landlordMutualAidUnreadNum;
	}
	public int getLandlordCommentUnreadNum() {
		return landlordCommentUnreadNum;
	}
	public void setLandlordCommentUnreadNum(int landlordCommentUnreadNum) {
		this.landlordCommentUnreadNum = landlordCommentUnreadNum;
	}
	
	public int getNoticeUnreadNumber() {
		return noticeUnreadNumber;
	}
	public void setNoticeUnreadNumber(int noticeUnreadNumber) {
		this.noticeUnreadNumber = noticeUnreadNumber;
	}
}
