package com.raltalia.android.shortrent.beans.room;

import java.io.Serializable;

/**
 * A room's calendar as the server sends it: the first and last day it covers ("yyyy-MM-dd") and
 * each day's price, stock and whether it can be booked.
 */
public class RoomCalendarResponse implements Serializable {

    private String startDate;
    private String endDate;
    private RoomCalendarDayInfo[] calendarDays;

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public RoomCalendarDayInfo[] getCalendarDays() {
        return calendarDays;
    }
}
