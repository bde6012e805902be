package com.raltalia.android.shortrent.modules.beans;

/**
 * The landlord who answered a quick-find request: the chat with him is opened by userId.
 */
public class LandlordSimpleInfo extends BaseInfo {
	private static final long serialVersionUID = 1L;
	private long userId;
	private String nickName;
	private String headImageUrl;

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
}
