/*
 * Serializable wrapper carrying one LSubmitRoomInfo as the room detail item; the getter returns
 * null until the setter is called.
 */
package com.raltalia.landlord.pages.room.add.bean;

import java.io.Serializable;

public class LRoomDetailInfoResponse implements Serializable {
	/** 房间信息详情 */
	private LSubmitRoomInfo roomItem;

	public LSubmitRoomInfo getRoomItem() {
		return roomItem;
	}

	public void setRoomItem(LSubmitRoomInfo roomItem) {
		this.roomItem = roomItem;
	}
}
