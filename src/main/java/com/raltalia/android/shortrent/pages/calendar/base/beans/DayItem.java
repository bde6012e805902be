/*
 * Serializable value for one calendar day. Day of month and day of week are computed once from the
 * date in the constructor, and the date has no setter, so they stay consistent with it. Month
 * number, display status and check-in/check-out flags are mutable and set by the model while it
 * builds months; DayInfoViewUpdater reads them to draw a cell.
 */
package com.raltalia.android.shortrent.pages.calendar.base.beans;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

public class DayItem implements Serializable{

    private Date date;
    /**
     * Set by the caller, not taken from the date: the model gives every day the month number of
     * the MonthItem it is placed in, so a day from an adjacent month carries the containing
     * month's number.
     */
    private int month;
    private DayStatus status;
    private int dayOfMonth;
    /**
     * Uses Calendar constants, SUNDAY = 1 through SATURDAY = 7.
     */
    private int dayOfWeek;
    private boolean isCheckinDay;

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

    public void setCheckinDay(boolean checkinDay) {
        isCheckinDay = checkinDay;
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

    public void setCheckoutDay(boolean checkoutDay) {
        isCheckoutDay = checkoutDay;
    }

    private boolean isCheckoutDay;


    /**
     * DayStatusINVisible hides the cell; the other values choose its background in
     * DayInfoViewUpdater.
     */
    public enum DayStatus {
        DayStatusINVisible, DayStatusUnSelectable, DayStatusSelectable, DayStatusSelected;
    }

    private  void init() {
        // Uses the default time zone and locale, so the same Date can give a different day of
        // month on a device set to another zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
    }

    @Override
    public String toString() {
        return "DayItem{" +
                "date=" + date +
                "month=" +month +
                ", status=" + status +
                ", dayOfMonth=" + dayOfMonth +
                ", dayOfWeek=" + dayOfWeek +
                ", isCheckinDay=" + isCheckinDay +
                ", isCheckoutDay=" + isCheckoutDay +
                '}';
    }
}
