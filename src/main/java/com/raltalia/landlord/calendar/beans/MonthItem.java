/*
 * One month block of the calendar grid: the DayItems shown for it, its 1–12 month number, and
 * flags marking the first and last block of the range. The year is not stored independently but
 * recomputed from the day list on each getYear call.
 */
package com.raltalia.landlord.calendar.beans;

import com.raltalia.common.utils.DateUtil;

import java.util.ArrayList;
import java.util.Date;

public class MonthItem {

    private int month;
    private int year;

    /**
     * Linear scan that matches by calendar day through DateUtil.isSameDay and returns the first
     * matching position, or -1 when none matches; dayItems must have been set.
     */
    public int getIndexOfDate(Date date) {
        for(int i = 0; i < dayItems.size(); i++){
            DayItem aDayItem = dayItems.get(i);
            if(DateUtil.isSameDay(aDayItem.getDate(),date)){
                return i;
            }
        }
        return -1;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    /**
     * Date.getYear counts years since 1900, so a stored 115 gives 2015; with fewer than 11 days
     * the field keeps its previous value, 0 if never computed.
     */
    public int getYear() {
        // the eleventh day of the grid always lies inside the month itself
        int index = 10;
        if(index < dayItems.size()){
            DayItem aDayItem = dayItems.get(index);
            year = aDayItem.getDate().getYear() + 1900;
        }
        return year;
    }

    public boolean isFirstMonthItem() {
        return isFirstMonthItem;
    }

    public void setFirstMonthItem(boolean isFirstMonthItem) {
        this.isFirstMonthItem = isFirstMonthItem;
    }

    public boolean isLastMonthItem() {
        return isLastMonthItem;
    }

    public void setLastMonthItem(boolean isLastMonthItem) {
        this.isLastMonthItem = isLastMonthItem;
    }

    /**
     * Set by CalendarBaseModel.initMonthData; when the range yields one block, that block carries
     * both flags.
     */
    private boolean isFirstMonthItem;
    private boolean isLastMonthItem;

    private ArrayList<DayItem> dayItems;

    public ArrayList<DayItem> getDayItems() {
        return dayItems;
    }

    public void setDayItems(ArrayList<DayItem> dayItems) {
        this.dayItems = dayItems;
    }

    @Override
    public String toString() {
        return "MonthItem{" +
                "month=" + month +
                ", isFirstMonthItem=" + isFirstMonthItem +
                ", isLastMonthItem=" + isLastMonthItem +
                ", dayItems=" + dayItems +
                '}';
    }
}
