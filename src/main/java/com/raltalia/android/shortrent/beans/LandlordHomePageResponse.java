/*
 * Holds the data of a landlord page in a Serializable bean: name and introduction text, reply and
 * join statistics, authentication flags, comment data, and arrays of services, experiences and
 * other rooms. Every member is a private field with a plain getter and setter. Nothing is computed
 * or checked, so null strings and null arrays pass through unchanged. Times and rates are kept as
 * strings, so callers receive them exactly as they were set.
 */
package com.raltalia.android.shortrent.beans;

import com.raltalia.android.shortrent.beans.order.LandlordRoomSimpleInfo;
import com.raltalia.android.shortrent.modules.detail.bean.LandlordAuthenticBean;

import java.io.Serializable;

public class LandlordHomePageResponse implements Serializable{
	/**
	 * The fixed serialVersionUID keeps serialized copies readable after compatible field changes.
	 * Without it, Java computes a value from the class shape and rejects older streams once fields
	 * change.
	 */
	private static final long serialVersionUID = 9212185964068626404L;
	private String qrCodeImg;
	private String headImg;
	private String landlordName;
	private int zmcredit;
	private boolean realNameAuth;
	private boolean phoneAuth;
	private String replyTime;
	private String replyRate;
	private String joinTime;
	private String sex;
	private String births;
	private String constellation;
	private String landlordIntro;
	private int commentNum;
	private String commentContent;
	private String commentator;
	private String commentTime;
	/**
	 * Serializing this object also serializes these arrays and landlordAuthentic. Each non-null
	 * element's type must therefore be Serializable, or writeObject throws
	 * NotSerializableException; LandlordPovideServeBean and LandlordSpecialExperienceBean
	 * implement it.
	 */
	private LandlordPovideServeBean[] moreServe;
	private LandlordSpecialExperienceBean[] specialExperience;
	private LandlordRoomSimpleInfo[] otherRooms;
	/**
	 * totalRooms is set independently of otherRooms, so nothing here makes it equal
	 * otherRooms.length.
	 */
	private int totalRooms;
	private LandlordAuthenticBean landlordAuthentic;
	private String shareUrl;
	public String getQrCodeImg() {
		return qrCodeImg;
	}
	public void setQrCodeImg(String qrCodeImg) {
		this.qrCodeImg = qrCodeImg;
	}
	public String getHeadImg() {
		return headImg;
	}
	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}
	public String getLandlordName() {
		return landlordName;
	}
	public int getZmcredit() {
		return zmcredit;
	}
	public void setZmcredit(int zmcredit) {
		this.zmcredit = zmcredit;
	}
	public void setLandlordName(String landlordName) {
		this.landlordName = landlordName;
	}
	public boolean isRealNameAuth() {
		return realNameAuth;
	}
	public void setRealNameAuth(boolean realNameAuth) {
		this.realNameAuth = realNameAuth;
	}
	public boolean isPhoneAuth() {
		return phoneAuth;
	}
	public void setPhoneAuth(boolean phoneAuth) {
		this.phoneAuth = phoneAuth;
	}
	public String getReplyTime() {
		return replyTime;
	}
	public void setReplyTime(String replyTime) {
		this.replyTime = replyTime;
	}
	public String getReplyRate() {
		return replyRate;
	}
	public void setReplyRate(String replyRate) {
		this.replyRate = replyRate;
	}
	public String getJoinTime() {
		return joinTime;
	}
	public void setJoinTime(String joinTime) {
		this.joinTime = joinTime;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getBirths() {
		return births;
	}
	public void setBirths(String births) {
		this.births = births;
	}
	public String getConstellation() {
		return constellation;
	}
	public void setConstellation(String constellation) {
		this.constellation = constellation;
	}
	public String getLandlordIntro() {
		return landlordIntro;
	}
	public void setLandlordIntro(String landlordIntro) {
		this.landlordIntro = landlordIntro;
	}
	public int getCommentNum() {
		return commentNum;
	}
	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}
	public String getCommentContent() {
		return commentContent;
	}
	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}
	public String getCommentator() {
		return commentator;
	}
	public void setCommentator(String commentator) {
		this.commentator = commentator;
	}
	public String getCommentTime() {
		return commentTime;
	}
	public void setCommentTime(String commentTime) {
		this.commentTime = commentTime;
	}
	public LandlordPovideServeBean[] getMoreServe() {
		return moreServe;
	}
	public void setMoreServe(LandlordPovideServeBean[] moreServe) {
		this.moreServe = moreServe;
	}
	public LandlordSpecialExperienceBean[] getSpecialExperience() {
		return specialExperience;
	}
	public void setSpecialExperience(LandlordSpecialExperienceBean[] specialExperience) {
		this.specialExperience = specialExperience;
	}
    public LandlordRoomSimpleInfo[] getOtherRooms() {
		return otherRooms;
	}
	/**
	 * The setters store the caller's array reference without copying it, and the getters return
	 * that same reference. Changes a caller later makes to the array therefore show through this
	 * object.
	 */
	public void setOtherRooms(LandlordRoomSimpleInfo[] otherRooms) {
		this.otherRooms = otherRooms;
	}
	public int getTotalRooms() {
		return totalRooms;
	}
	public void setTotalRooms(int totalRooms) {
		this.totalRooms = totalRooms;
	}
	public String getShareUrl() {
		return shareUrl;
	}
	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
	public LandlordAuthenticBean getLandlordAuthentic() {
		return landlordAuthentic;
	}
	public void setLandlordAuthentic(LandlordAuthenticBean landlordAuthentic) {
		this.landlordAuthentic = landlordAuthentic;
	}
}
