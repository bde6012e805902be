/*
 * Serializable holder for one promotion entry: its id, the address it links to, its image address
 * and a source code.
 */
package com.raltalia.android.shortrent.beans;

import java.io.Serializable;

public class ActivityObj implements Serializable {

	private long activityId;
	private String activitySkipUrl;
	private String activityImgUrl;
	/**
	 * Holds 0 until set, a value outside the three listed in the comment.
	 */
	private int from;//1 为普通广告  2为 邀请好友广告  3为微信分享成功后

	public String getActivitySkipUrl() {
		return activitySkipUrl;
	}

	public void setActivitySkipUrl(String activitySkipUrl) {
		this.activitySkipUrl = activitySkipUrl;
	}

	public long getActivityId() {
		return activityId;
	}

	public void setActivityId(long activityId) {
		this.activityId = activityId;
	}

	public String getActivityImgUrl() {
		return activityImgUrl;
	}

	public void setActivityImgUrl(String activityImgUrl) {
		this.activityImgUrl = activityImgUrl;
	}

	public int getFrom() {
		return from;
	}

	public void setFrom(int from) {
		this.from = from;
	}
}
