/*
 * Records a successful order for statistics as four plain numbers: room id, channel type, activity
 * id and a time value, each stored and returned unchanged.
 */
package com.raltalia.android.shortrent.beans;

import java.io.Serializable;

public class OrderSuccessStatisticsBean implements Serializable {

	private static final long serialVersionUID = -1339202302708666900L;

	private long roomId;
	private int channelType;
	private int activityId;
	/**
	 * A bare long; this class sets no unit or clock and fills in nothing by itself.
	 */
	private long time;
	
	public long getRoomId() {
		return roomId;
	}
	public void setRoomId(long roomId) {
		this.roomId = roomId;
	}
	public int getChannelType() {
		return channelType;
	}
	public void setChannelType(int channelType) {
		this.channelType = channelType;
	}
	public int getActivityId() {
		return activityId;
	}
	public void setActivityId(int activityId) {
		this.activityId = activityId;
	}
	public long getTime() {
		return time;
	}
	public void setTime(long time) {
		this.time = time;
	}
	
}
