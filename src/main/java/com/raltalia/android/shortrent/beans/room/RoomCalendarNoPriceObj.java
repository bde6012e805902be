package com.raltalia.android.shortrent.beans.room;

import java.io.Serializable;

/**
 * The calendar the app shows for picking dates before a room is chosen: the days it covers
 * ("yyyy-MM-dd") and the days the server marks (holidays and the like), without prices.
 */
public class RoomCalendarNoPriceObj implements Serializable {

    private String startDate;
    private String endDate;
    private RoomCalendarDayInfo[] items;

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public RoomCalendarDayInfo[] getItems() {
        return items;
    }
}
