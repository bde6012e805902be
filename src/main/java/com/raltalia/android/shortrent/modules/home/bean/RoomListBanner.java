package com.raltalia.android.shortrent.modules.home.bean;

import com.raltalia.android.shortrent.modules.beans.BaseInfo;

/**
 * A banner between the rooms of a room list: its picture, the page it opens and its activity.
 */
public class RoomListBanner extends BaseInfo {
	private static final long serialVersionUID = 1L;
	private String imageUrl;
	private String jumpUrl;
	private String activityId;

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getJumpUrl() {
		return jumpUrl;
	}

	public void setJumpUrl(String jumpUrl) {
		this.jumpUrl = jumpUrl;
	}

	public String getActivityId() {
		return activityId;
	}
}
