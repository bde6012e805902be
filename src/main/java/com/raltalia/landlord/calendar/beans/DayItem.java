/*
 * Holds one calendar day: its date, a display status, check-in and check-out flags, and a month
 * number assigned by whoever builds the grid. Day of month and weekday are computed once in the
 * constructor with the default-zone Calendar, so setters do not refresh them.
 */
package com.raltalia.landlord.calendar.beans;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

public class DayItem implements Serializable {

    public enum DayStatus {
        DayStatusINVisible,
        DayStatusUnSelectable,
        DayStatusSelectable,
        DayStatusSelected,
    }

    private Date date;
    /**
     * Month 1–12 set by CalendarBaseModel from its block counter; it names the block the day sits
     * in, so a leading day from the previous month carries the next month's number.
     */
    private int month;
    private DayStatus status;
    private int dayOfMonth;
    /**
     * Calendar weekday constant, 1 = Sunday through 7 = Saturday.
     */
    private int dayOfWeek;
    private boolean isCheckinDay;
    private boolean isCheckoutDay;

    public DayItem(Date date) {
        this.date = date;
        init();
    }

    public Date getDate() {
        return date;
    }

    public DayStatus getStatus() {
        return status;
    }

    public void setStatus(DayStatus status) {
        this.status = status;
    }

    public int getDayOfMonth() {
        return dayOfMonth;
    }

    public int getDayOfWeek() {
        return dayOfWeek;
    }

    public boolean isCheckinDay() {
        return isCheckinDay;
    }

    public void setCheckinDay(boolean isCheckinDay) {
        this.isCheckinDay = isCheckinDay;
    }

    public boolean isCheckoutDay() {
        return isCheckoutDay;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setCheckoutDay(boolean isCheckoutDay) {
        this.isCheckoutDay = isCheckoutDay;
    }

    private void init() {
        // A null date makes setTime throw, so the constructor needs a non-null date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.DATE is the 1-based day of month, e.g. 1–31.
        dayOfMonth = calendar.get(Calendar.DATE);
        dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
    }

    @Override
    public String toString() {
        return "DayItem{" +
                "date=" + date +
                "month=" + month +
                ", status=" + status +
                ", dayOfMonth=" + dayOfMonth +
                ", dayOfWeek=" + dayOfWeek +
                ", isCheckinDay=" + isCheckinDay +
                ", isCheckoutDay=" + isCheckoutDay +
                '}';
    }
}
