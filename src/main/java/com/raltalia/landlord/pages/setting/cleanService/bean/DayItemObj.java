package com.raltalia.landlord.pages.setting.cleanService.bean;

import java.io.Serializable;

/**
 * The day of a column of cleaning slots: its week-day label, its date label, and its time stamp
 * in seconds.
 */
public class DayItemObj implements Serializable {
    private String week;
    private String date;
    private long timeStamp;

    public String getWeek() {
        return week;
    }

    public String getDate() {
        return date;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    @Override
    public String toString() {
        return "DayItemObj{week=" + week + ", date=" + date + ", timeStamp=" + timeStamp + '}';
    }
}
