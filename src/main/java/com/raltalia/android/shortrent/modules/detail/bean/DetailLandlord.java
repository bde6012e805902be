package com.raltalia.android.shortrent.modules.detail.bean;

import java.io.Serializable;

/**
 * The landlord of a room as the room detail returns it: who he is, his home page, how often and
 * how fast he answers.
 */
public class DetailLandlord implements Serializable {

	private long userId;
	private String nickName;
	private String headImageUrl;
	private String homePage;
	/** Share of the messages answered, in percent. */
	private int replyRate;
	/** Average time to confirm an order, in minutes, and the same as the text to show. */
	private int confirmTime;
	private String confirmTimeString;

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getHeadImageUrl() {
		return headImageUrl;
	}

	public void setHeadImageUrl(String headImageUrl) {
		this.headImageUrl = headImageUrl;
	}

	public String getHomePage() {
		return homePage;
	}

	public int getReplyRate() {
		return replyRate;
	}

	public int getConfirmTime() {
		return confirmTime;
	}

	public String getConfirmTimeString() {
		return confirmTimeString;
	}
}
