/*
 * Pairs a calendar DayItem with the RoomCalendarDayInfo for its date, which is null when the
 * model's map has no entry.
 */
package com.raltalia.landlord.pages.calendar.beans;

import com.raltalia.landlord.beans.RoomCalendarDayInfo;

import java.util.Date;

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
