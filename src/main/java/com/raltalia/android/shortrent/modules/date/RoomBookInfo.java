/*
 * Serializable wrapper that carries a single RoomCalendarInfo through a getter and a setter.
 */
package com.raltalia.android.shortrent.modules.date;

import java.io.Serializable;

public class RoomBookInfo implements Serializable{
	
	private static final long serialVersionUID = 1L;

	private RoomCalendarInfo calendarInfo;

	public RoomCalendarInfo getCalendarInfo() {
		return calendarInfo;
	}

	public void setCalendarInfo(RoomCalendarInfo calendarInfo) {
		this.calendarInfo = calendarInfo;
	}
}
