package com.raltalia.android.shortrent.modules.beans;

/**
 * The landlord of a room resource, as the room API names it.
 */
public class Landlord {
	private long userId;
	private String nickName;
	private String headImageUrl;

	public long getUserId() {
		return userId;
	}

	public String getNickName() {
		return nickName;
	}

	public String getHeadImageUrl() {
		return headImageUrl;
	}
}
