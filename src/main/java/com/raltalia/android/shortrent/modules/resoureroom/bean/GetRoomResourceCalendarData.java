/*
 * Serializable wrapper holding one RoomResourceCalendar in its data field; a plain getter and
 * setter are its only behavior.
 */
package com.raltalia.android.shortrent.modules.resoureroom.bean;

import java.io.Serializable;

public class GetRoomResourceCalendarData implements Serializable{
	private static final long serialVersionUID = 1L;
	private RoomResourceCalendar data;

	public RoomResourceCalendar getData() {
		return data;
	}

	public void setData(RoomResourceCalendar data) {
		this.data = data;
	}
	
}
