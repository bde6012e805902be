/*
 * Wraps a single RoomCalendarResponse in a Serializable holder; toString nests that object's own
 * text, or prints null when unset.
 */
package com.raltalia.android.shortrent.beans.room;

import java.io.Serializable;

public class RoomCalendarData implements Serializable {

    private RoomCalendarResponse calendarObj;

    public RoomCalendarResponse getCalendarObj() {
        return calendarObj;
    }

    public void setCalendarObj(RoomCalendarResponse calendarObj) {
        this.calendarObj = calendarObj;
    }

    @Override
    public String toString() {
        return "RoomCalendarData{" +
                "calendarObj=" + calendarObj +
                '}';
    }
}
