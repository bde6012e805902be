/*
 * Splits one month into consecutive WeekDescriptor rows, starting from the given date and sharing
 * one date-to-price map with every week. The constructor runs init before makeWeeks because the
 * loop stops by comparing against the month that init stored.
 */
package com.raltalia.android.shortrent.modules.date;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

public class MonthDescriptor {
    private int year;
    private int month;
    private Date date;
    private ArrayList<WeekDescriptor> weeks;
    private Map<String, String> map;
    public MonthDescriptor(Date date, Map<String, String> map) {
        this.date = date;
        this.map = map;
        init();
        makeWeeks();
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }
    
    public ArrayList<WeekDescriptor> getWeeks() {
        return weeks;
    }
    

    public Date getDate() {
        return date;
    }
    
    private void init() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so January is 0; MonthView adds one before showing it.
        month = calendar.get(Calendar.MONTH);
    }
    
    private void makeWeeks() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        
        Date lastDate = date;
        weeks = new ArrayList<WeekDescriptor>();
        for (;;) {
            WeekDescriptor week = new WeekDescriptor(lastDate, map);
            weeks.add(week);
            
            // Index 6 is the Saturday of the Sunday-first week, and the next week starts the day
            // after it. The loop ends once that start falls in another month, for example when the
            // month's last day is a Saturday.
            DayDescriptor lastDay = week.getWeekDays().get(6);
            calendar.setTime(lastDay.getDate());
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            int month = calendar.get(Calendar.MONTH);
            if (month != this.month) {
                break;
            }
            lastDate = calendar.getTime();
        }
    }
}
