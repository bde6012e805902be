package com.raltalia.android.shortrent.beans.room;

import java.io.Serializable;

/**
 * The answer of calendar/calendarPreset: the date-picking calendar under calendarObj.
 */
public class CalendarPresetResponse implements Serializable {

    private RoomCalendarNoPriceObj calendarObj;

    public RoomCalendarNoPriceObj getCalendarObj() {
        return calendarObj;
    }
}
