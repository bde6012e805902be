/*
 * Holds the selectable date range of a calendar, the months it spans as MonthDescriptor objects,
 * and the current check-in and check-out dates. The month list is built once in the constructor,
 * and stateOfDate decides whether a day can be picked from the range and any check-in date.
 */
package com.raltalia.android.shortrent.modules.date;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

public class CalendarDataSource {

    private Date startDate;
    private Date endDate;
    private Map<String, String> map;
    private ArrayList<MonthDescriptor> months;
    private Date checkInDate;
    private Date checkOutDate;

    public final static int CALENDAR_DATE_CANNT_SELECT = -1;
    public final static int CALENDAR_DATE_CAN_SELECT = 0;
    
    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public ArrayList<MonthDescriptor> getMonths() {
        return months;
    }

    public Date getCheckInDate() {
        return checkInDate;
    }

    /**
     * A new check-in always clears the check-out, so a check-out picked for an earlier check-in
     * does not carry over.
     */
    public void setCheckInDate(Date checkInDate) {
        this.checkInDate = checkInDate;
        this.checkOutDate = null;
    }

    public Date getCheckOutDate() {
        return checkOutDate;
    }

    public void setCheckOutDate(Date checkOutDate) {
        this.checkOutDate = checkOutDate;
    }

    public CalendarDataSource(Date startDate, Date endDate, Map<String, String> map){
        this.startDate = startDate;
        this.endDate = endDate;
        this.map = map;
        init();
    }
    
    /**
     * Counts months inclusively across years; e.g. a start in month index 10 of year Y and an end
     * in month index 1 of year Y+1 give (Y+1)*12+1-Y*12-10+1 = 4 months. An end month before the
     * start month yields an empty list.
     */
    private void init() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDate);
        int startMonth = calendar.get(Calendar.MONTH);
        int startYear = calendar.get(Calendar.YEAR);
        calendar.setTime(endDate);
        int endMonth = calendar.get(Calendar.MONTH);
        int endYear = calendar.get(Calendar.YEAR);
        int months = endYear * 12 + endMonth - startYear * 12 - startMonth + 1;
        calendar.setTime(startDate);
        this.months = new ArrayList<MonthDescriptor>();
        for (int i = 0; i < months; i++) {
            // Each descriptor is anchored on the first day of its month.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            MonthDescriptor month = new MonthDescriptor(calendar.getTime(), map);
            this.months.add(month);
            calendar.add(Calendar.MONTH, 1);
        }
    }
    
    /**
     * Without a check-in, a day is selectable when it lies within startDate to endDate, full Date
     * values compared. With a check-in, days before it are rejected, and a later day is tested by
     * its previous day, so a check-out may fall one day past endDate: with endDate on the 30th,
     * the 31st passes because the 30th is in range.
     */
    public int stateOfDate(Date date){
        int returnValue = CALENDAR_DATE_CANNT_SELECT;
        if (checkInDate == null || date.compareTo(checkInDate) >= 0) {
            // 已选入住日期时，离店日期按前一天判断是否在可选范围内
            if (checkInDate != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                calendar.add(Calendar.DAY_OF_MONTH, -1);
                date = calendar.getTime();
            }
            if (date.compareTo(startDate) >= 0 && date.compareTo(endDate) <= 0) {
                returnValue = CALENDAR_DATE_CAN_SELECT;
            }
        }
        return returnValue;
    }
    
}
