/*
 * Holds one displayed month: its month number, the ordered day items shown in its grid, and flags
 * for the first and last month of the model's list. The year is not set from outside; getYear
 * derives it from the day list each time it is called. The day list is stored as passed in, so the
 * model and this item share it.
 */
package com.raltalia.android.shortrent.pages.calendar.base.beans;

import com.raltalia.common.utils.DateUtil;

import java.util.ArrayList;
import java.util.Date;

public class MonthItem {

    /**
     * 月份
     */
    private int month;

    /**
     * 年度
     */
    private int year;

    /**
     * 是否是第一条Item
     */
    private boolean isFirstMonthItem;

    /**
     * 是否是最后一跳Item
     */
    private boolean isLastMonthItem;

    private ArrayList<DayItem> dayItems;

    public MonthItem(){};

    /**
     * Linear scan comparing calendar days, not exact times; returns the first matching index or
     * -1. The day list must already be set, or this throws.
     */
    public int getIndexOfDate(Date aDate){
       for(int index=0; index<dayItems.size(); index++){
           DayItem aDayItem = dayItems.get(index);
           if(DateUtil.isSameDay(aDayItem.getDate(), aDate)){
               return index;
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

    public int getYear() {
        if(dayItems.size()>0){
            // Reads the eleventh day, not the first, so a list that opens with days from the
            // previous month still yields this month's year. A non-empty list with fewer than 11
            // items throws IndexOutOfBoundsException. Date.getYear counts from 1900, hence the
            // addition. An empty list returns the last stored year, initially 0.
            DayItem aDayItem = dayItems.get(10);
            year = aDayItem.getDate().getYear() + 1900;
        }
        return year;
    }

    public boolean isFirstMonthItem() {
        return isFirstMonthItem;
    }

    public void setFirstMonthItem(boolean firstMonthItem) {
        isFirstMonthItem = firstMonthItem;
    }

    public boolean isLastMonthItem() {
        return isLastMonthItem;
    }

    public void setLastMonthItem(boolean lastMonthItem) {
        isLastMonthItem = lastMonthItem;
    }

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
