/*
 * A day cell for a room's schedule calendar: a DayItem that also carries the RoomCalendarDayInfo
 * looked up for its date, which can be null.
 */
package com.raltalia.android.shortrent.pages.calendar.roomschedule.beans;

import com.raltalia.android.shortrent.beans.room.RoomCalendarDayInfo;
import com.raltalia.android.shortrent.pages.calendar.base.beans.DayItem;

import java.util.Date;

/**
 * 我要出租, 房屋行程表的日对象
 *
 */
public class RoomCalendarDayItem extends DayItem {

	private RoomCalendarDayInfo dayInfo;
	
	public RoomCalendarDayItem(Date date, RoomCalendarDayInfo dayInfo) {
		super(date);
		this.dayInfo = dayInfo;
	}

	public RoomCalendarDayInfo getDayInfo() {
		return dayInfo;
	}
}
