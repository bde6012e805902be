/*
 * Summarizes one room with its title, address, main image URL, lease type, id, integer price,
 * distance, rating score and description, a collected flag, and channel and activity ids. The
 * comment, guest and room counts, the rank and the rating score are held as strings, so any
 * arithmetic or sorting on them needs parsing first. Only id, price, distance and isCollect have
 * primitive types, and they default to zero or false.
 */
package com.raltalia.android.shortrent.beans.order;

import java.io.Serializable;

public class LandlordRoomSimpleInfo implements Serializable {

	private String commentcnt;
	private String address;
	private String guestnum;
	private String roomrank;
	private String roomnum;
	private String title;
	private String mainurl;
	private String leaseType;
	private long id;
	private int price;
	/**
	 * A double with no unit conversion here; it stays 0.0 until setDistance is called.
	 */
	private double distance;
	private String ratingScore;
	private String ratingScoreDesc;
	/**
	 * Exposed through isCollect and setIsCollect, so code that looks up the setter by name must
	 * use the Is form.
	 */
	private boolean isCollect;
	
	private String channelType;
	/**
	 * A string like channelType, so nothing here checks that an activity id is numeric.
	 */
	private String activityId;
	
	public String getCommentcnt() {
		return commentcnt;
	}

	public void setCommentcnt(String commentcnt) {
		this.commentcnt = commentcnt;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getGuestnum() {
		return guestnum;
	}

	public void setGuestnum(String guestnum) {
		this.guestnum = guestnum;
	}

	public String getRoomrank() {
		return roomrank;
	}

	public void setRoomrank(String roomrank) {
		this.roomrank = roomrank;
	}

	public String getRoomnum() {
		return roomnum;
	}

	public void setRoomnum(String roomnum) {
		this.roomnum = roomnum;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMainurl() {
		return mainurl;
	}

	public void setMainurl(String mainurl) {
		this.mainurl = mainurl;
	}

	public String getLeaseType() {
		return leaseType;
	}

	public void setLeaseType(String leaseType) {
		this.leaseType = leaseType;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public String getRatingScore() {
		return ratingScore;
	}

	public void setRatingScore(String ratingScore) {
		this.ratingScore = ratingScore;
	}

	public String getRatingScoreDesc() {
		return ratingScoreDesc;
	}

	public void setRatingScoreDesc(String ratingScoreDesc) {
		this.ratingScoreDesc = ratingScoreDesc;
	}

	public boolean isCollect() {
		return isCollect;
	}

	public void setIsCollect(boolean isCollect) {
		this.isCollect = isCollect;
	}

	public String getChannelType() {
		return channelType;
	}

	public void setChannelType(String channelType) {
		this.channelType = channelType;
	}

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}
}
