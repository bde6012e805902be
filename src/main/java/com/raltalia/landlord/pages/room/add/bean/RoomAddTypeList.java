/*
 * Serializable holder for a RoomAddType array. The field has package access, so classes in this
 * package can read it without the getter.
 */
package com.raltalia.landlord.pages.room.add.bean;

import java.io.Serializable;

public class RoomAddTypeList implements Serializable {

	RoomAddType[] roomTypeList;

	public RoomAddType[] getRoomTypeList() {
		return roomTypeList;
	}

	public void setRoomTypeList(RoomAddType[] roomTypeList) {
		this.roomTypeList = roomTypeList;
	}
}
