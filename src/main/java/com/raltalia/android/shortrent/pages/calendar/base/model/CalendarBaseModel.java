/*
 * Builds the list of MonthItems for a date range. Subclasses supply the begin and end dates, the
 * start date of each later month (addBeginDate), DayItem creation and status; the base versions
 * return null or do nothing, so initMonthData needs them overridden. initMonthData walks day by
 * day from the begin date to the end date. When shouldCreateNewMonthForDayItem fires, it closes
 * the current month, jumps to the next month's start and continues from there. It then flags the
 * first and last month. getIndexOfMonthItemContainsDate reads the built list, so it must run after
 * initMonthData. The update listener is only stored and returned.
 */
package com.raltalia.android.shortrent.pages.calendar.base.model;

import com.raltalia.android.shortrent.pages.calendar.base.beans.DayItem;
import com.raltalia.android.shortrent.pages.calendar.base.beans.MonthItem;
import com.raltalia.common.model.HttpRequestModel;
import com.raltalia.common.utils.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CalendarBaseModel extends HttpRequestModel {

    private ArrayList<MonthItem> monthItems;
    private CalendarModelUpdateListener calendarModelUpdateListener;

    public ArrayList<MonthItem> getMonthItems() {
        return monthItems;
    }

    /**
     * initMonthData passes this to Calendar.setTime, so a subclass must return a non-null date.
     */
    public Date getBeginDate(){
        return null;
    }

    public Date getEndDate(){
        return null;
    }

    /**
     * Called with the number of months advanced so far (1 for the second month, 2 for the third);
     * must return the first date of that month's grid.
     */
    public Date addBeginDate(int month){
        return null;
    }

    public static interface CalendarModelUpdateListener{
        public void onCalendarDidUpdated();
    }

    public CalendarModelUpdateListener getCalendarModelUpdateListener() {
        return calendarModelUpdateListener;
    }

    public void setCalendarModelUpdateListener(CalendarModelUpdateListener calendarModelUpdateListener) {
        this.calendarModelUpdateListener = calendarModelUpdateListener;
    }

    /**
     * The parameter is a list of days, not months; it is stored without copying.
     */
    public MonthItem createMonthItem(int month, ArrayList<DayItem> monthItems){
        MonthItem aMonthItem = new MonthItem();
        aMonthItem.setMonth(month);
        aMonthItem.setDayItems(monthItems);
        return aMonthItem;
    }
    /**
     * Must return a non-null item; initMonthData calls setMonth on the result right away.
     */
    public DayItem createDayItem(Date date){
        return null;
    }

    public void updateDayItemStatus(DayItem aDayItem){

    }

    /**
     * Returns the first month whose first-to-last day range holds the date, bounds inclusive, or
     * -1. Every month needs at least one day, or get(0) throws. Example: months spanning 1–31 Jan
     * and 29 Jan–4 Mar; 30 Jan returns 0, because the first match wins.
     */
    public int getIndexOfMonthItemContainsDate(Date date){
          for(int i =0; i<monthItems.size(); ++i){
             MonthItem aMonthItem = monthItems.get(i);
             DayItem firstDayItem = aMonthItem.getDayItems().get(0);
             DayItem lastDayItem = aMonthItem.getDayItems().get(aMonthItem.getDayItems().size()-1);
             if(DateUtil.compareDate(firstDayItem.getDate(), date)<=0
                     && DateUtil.compareDate(lastDayItem.getDate(), date)>=0){
                 return i;
             }
          }
        return -1;
    }

    /**
     * 初始化数据
     */
    public void initMonthData(){
         // Replaces any earlier list, so calling again rebuilds the months from scratch.
         monthItems = new ArrayList<MonthItem>();
         Date startDate = this.getBeginDate();
         Date endDate = this.getEndDate();

         // loop to generate date
         Calendar calendar = Calendar.getInstance();
         calendar.setTime(startDate);
         // 1-based and allowed to pass 12; (currentMonth-1)%12+1 wraps it, so 12 gives 12 and 13
         // gives 1.
         int currentMonth = getBeginMonth();
         // This local shadows the field: it holds the days of the month being filled, while
         // this.monthItems holds the finished months.
         ArrayList<DayItem> monthItems = new ArrayList<DayItem>(31);
         int monthAddNum = 0;

         // The end date is included.
         while (DateUtil.compareDate(startDate, endDate)<=0){
             // 创建一个日期
             DayItem aDayItem = this.createDayItem(startDate);
             aDayItem.setMonth((currentMonth-1)% 12 + 1);

             // 是否应该创建一个新月份
             if(this.shouldCreateNewMonthForDayItem(aDayItem, monthItems)){
                 // 把已收集的日期保存为上一个月份，并从下一个月份的起始日期重新开始
                 MonthItem aMonthItem = this.createMonthItem((currentMonth-1)% 12+1, monthItems);
                 // The triggering day is not kept. The new month starts at addBeginDate's date,
                 // which may be earlier than that day, in which case those dates appear in both
                 // months.
                 this.monthItems.add(aMonthItem);

                 monthItems = new ArrayList<DayItem>(31);
                 currentMonth++;
                 monthAddNum++;
                 startDate = this.addBeginDate(monthAddNum);
                 // Resets the calendar so the one-day step below moves on from the new month's
                 // start, not from the dropped day.
                 calendar.setTime(startDate);

                 aDayItem = this.createDayItem(startDate);
                 aDayItem.setMonth((currentMonth-1) % 12 + 1);
             }

            // 更新状态
            this.updateDayItemStatus(aDayItem);

            // 设置填充日期
            monthItems.add(aDayItem);

            // 日期加一天
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            // Dates are advanced through the Calendar, so month and year rollovers are handled by
            // it.
            startDate = calendar.getTime();
         }

        // The loop adds a month only when it opens the next one, so the last month is added here.
        // If the begin date is after the end date, this is a single month with no days.
        MonthItem aMonthItem = this.createMonthItem((currentMonth-1)%12 +1,monthItems);
        this.monthItems.add(aMonthItem);

        // 标记第一个和最后一个
        MonthItem firstMonthItem = this.monthItems.get(0);
        // With only one month, the same item gets both flags.
        firstMonthItem.setFirstMonthItem(true);
        MonthItem lastMonthItem = this.monthItems.get(this.monthItems.size()-1);
        lastMonthItem.setLastMonthItem(true);
    }

    /**
     * Computed once: the begin date is moved 10 days ahead so that a grid opening in the previous
     * month names the month it shows. Example: a begin date of 27 Jan gives 6 Feb, so 2. The
     * result is always at least 1, so 0 marks only the unset state.
     */
    protected int getBeginMonth(){
        if(beginMonth==0){
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(this.getBeginDate());
            calendar.add(Calendar.DAY_OF_MONTH, 10);
            beginMonth = calendar.get(Calendar.MONTH)+1;
        }
        return beginMonth;
    }

    private int beginMonth = 0;
    /**
     * Starts a new month at a Sunday that is day 1–7 of its month, and only once more than 20 days
     * are collected. Example: after 28 days, Sunday 5 March triggers; Sunday 26 March would not,
     * since 26 > 7.
     */
    protected boolean shouldCreateNewMonthForDayItem(DayItem aDayItem, ArrayList<DayItem> monthItems){
        return monthItems.size() > 20 && aDayItem.getDayOfWeek() == Calendar.SUNDAY && aDayItem.getDayOfMonth() <= 7;
    }
}
