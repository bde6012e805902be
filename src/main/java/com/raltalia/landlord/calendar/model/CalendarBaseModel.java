/*
 * Builds the list of month blocks for a date range by walking day by day from getBeginDate to
 * getEndDate inclusive. Subclasses supply the range, the day factory createDayItem, addBeginDate
 * for restarting a block and optionally updateDayItemStatus; the base versions return null or do
 * nothing. A block closes once it has more than 20 days and the walk reaches a Sunday dated 1–7. A
 * listener for calendar updates can be set and read.
 */
package com.raltalia.landlord.calendar.model;

import com.raltalia.common.utils.DateUtil;
import com.raltalia.common.model.HttpRequestModel;
import com.raltalia.landlord.calendar.beans.DayItem;
import com.raltalia.landlord.calendar.beans.MonthItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CalendarBaseModel extends HttpRequestModel {

    public interface CalendarModelUpdateListener{
        public void onCalendarDidUpdated();
    }
    /**
     * 0 means not yet computed; getBeginMonth fills it once and then keeps it.
     */
    private int beginMonth = 0;
    private ArrayList<MonthItem> monthItems;
    private CalendarModelUpdateListener calendarModelUpdateListener;

    public ArrayList<MonthItem> getMonthItems() {
        return monthItems;
    }

    public Date getBeginDate(){
        return null;
    }

    public Date getEndDate(){
        return null;
    }

    public Date addBeginDate(int i){
        return null;
    }

    public CalendarModelUpdateListener getCalendarModelUpdateListener() {
        return calendarModelUpdateListener;
    }

    public void setCalendarModelUpdateListener(CalendarModelUpdateListener calendarModelUpdateListener) {
        this.calendarModelUpdateListener = calendarModelUpdateListener;
    }

    public MonthItem createMonthItem(int month, ArrayList<DayItem> dayItems){
        MonthItem aMonthItem = new MonthItem();
        aMonthItem.setMonth(month);
        aMonthItem.setDayItems(dayItems);
        return aMonthItem;
    }

    public DayItem createDayItem(Date date){
        return null;
    }

    public void updateDayItemStatus(DayItem dayItem){

    }

    /**
     * Returns the first block whose first and last days bracket date inclusively, or -1;
     * initMonthData must have run and each block needs at least one day.
     */
    public int getIndexOfMonthItemContainsDate(Date date) {
        for(int i = 0; i < monthItems.size(); i++){
            MonthItem aMonthItem = monthItems.get(i);
            DayItem firstDayItem = aMonthItem.getDayItems().get(0);
            DayItem lastDayItem = aMonthItem.getDayItems().get(aMonthItem.getDayItems().size()-1);
            if(DateUtil.compareDate(firstDayItem.getDate(), date) <= 0 && DateUtil.compareDate(lastDayItem.getDate(), date) >= 0){
                return i;
            }
        }
        return -1;
    }

    public void initMonthData(){


        monthItems = new ArrayList<MonthItem>();
        Date startDate = getBeginDate();
        Date endDate = getEndDate();

        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDate);

        // currentMonth only grows past 12; (currentMonth - 1) % 12 + 1 folds it back, e.g. 13 → 1
        // and 14 → 2.
        int currentMonth = getBeginMonth();
        ArrayList<DayItem> dayItems = new ArrayList<DayItem>(31);
        int index = 1;
        while (DateUtil.compareDate(startDate, endDate) <= 0) {
            DayItem aDayItem = createDayItem(startDate);
            int aMonth = (currentMonth - 1) % 12 + 1;
            aDayItem.setMonth(aMonth);
            // The day that closes a block is not added anywhere; the new block instead starts from
            // addBeginDate(index), a date chosen by the subclass, and a fresh DayItem is built for
            // it.
            if (shouldCreateNewMonthForDayItem(aDayItem,dayItems)) {
                MonthItem aMonthItem = createMonthItem((currentMonth - 1) % 12 + 1, dayItems);
                monthItems.add(aMonthItem);

                dayItems = new ArrayList<DayItem>(31);
                currentMonth++;
                // Post-increment, so the first restart asks for addBeginDate(1), the second for 2,
                // and so on.
                startDate = addBeginDate(index++);
                // The calendar is re-seated on the new date so the daily step below continues from
                // it.
                calendar.setTime(startDate);
                aDayItem = createDayItem(startDate);
                aMonth = (currentMonth - 1) % 12 + 1;
                aDayItem.setMonth(aMonth);
            }

            // Runs after the month is set, so the status hook can read it.
            updateDayItemStatus(aDayItem);

            dayItems.add(aDayItem);
            calendar.add(Calendar.DATE, 1);
            startDate = calendar.getTime();
        }
        // The last open block is added after the loop; if the begin date is already after the end
        // date it holds no days.
        MonthItem aMonthItem = createMonthItem((currentMonth - 1) % 12 + 1, dayItems);
        monthItems.add(aMonthItem);

        MonthItem firstMonthItem = monthItems.get(0);
        firstMonthItem.setFirstMonthItem(true);
        MonthItem lastMonthItem = monthItems.get(monthItems.size() - 1);
        lastMonthItem.setLastMonthItem(true);
    }

    /**
     * Adds 10 days so that a begin date in the trailing week of the previous month still names the
     * month being shown, e.g. 28 Feb + 10 days = 10 Mar → 3.
     */
    protected int getBeginMonth(){
        if(beginMonth == 0){
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(getBeginDate());
            calendar.add(Calendar.DAY_OF_MONTH, 10);
            beginMonth = calendar.get(Calendar.MONTH)+1;
        }
        return beginMonth;

    }

    /**
     * The list parameter holds the current block's days; more than 20 of them keeps a block's own
     * opening week from closing it, and DAY_OF_WEEK 1 with day 1–7 picks the first Sunday of a
     * month.
     */
    protected boolean shouldCreateNewMonthForDayItem(DayItem aDayItem,ArrayList<DayItem> monthItems){

        return monthItems.size() > 20 && aDayItem.getDayOfWeek() == 1 && aDayItem.getDayOfMonth() <= 7;
    }



}
