/*
 * Builds the DayDescriptor list for the Sunday-first week containing a given date, tagging each
 * day with the price the shared map holds under its yyyy-MM-dd key. Days before the given date are
 * marked visible; from the date on, visible means in the date's month. If the month's last day
 * falls in this week, the days up to that Saturday are appended right after it.
 */
package com.raltalia.android.shortrent.modules.date;

import com.raltalia.common.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

public class WeekDescriptor {
    private final Date date;
    private ArrayList<DayDescriptor> weekDays;
    private Map<String, String> map;
    public WeekDescriptor(Date date, Map<String, String> map) {
        this.date = date;
        this.map = map;
        makeWeekDays();
    }
    
    public ArrayList<DayDescriptor> getWeekDays() {
        return weekDays;
    }
    
    private void makeWeekDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        weekDays = new ArrayList<DayDescriptor>();
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so a Wednesday (4) steps back three
        // days to Sunday.
        calendar.add(calendar.DAY_OF_MONTH, (1 - dayOfWeek));
        for(int day=1;day<dayOfWeek;day++){
            String dayPrice = "";
            if (map != null) {
                dayPrice = map.get(TimeUtil.getFormatDateStr(calendar.getTime(), "yyyy-MM-dd"));
            }
            
            DayDescriptor dayDescriptor = new DayDescriptor(calendar.getTime(),true,dayPrice);
            calendar.add(calendar.DAY_OF_MONTH,1);
            weekDays.add(dayDescriptor);
        }
        
        
        int lastDay = calendar.getActualMaximum(Calendar.DATE);
        Date lastDate = calendar.getTime();
        // Date.setDate changes only the day of month, giving the month's last day at the same time
        // of day, so the equality check below can match.
        lastDate.setDate(lastDay);
        int currentMonth = calendar.get(Calendar.MONTH);
        // The loop advances before each entry, so this step back makes its first entry the given
        // date.
        calendar.add(calendar.DAY_OF_MONTH, -1);
        for (int day = dayOfWeek; day <= 7; day++) {
            calendar.add(calendar.DAY_OF_MONTH,1);
            int month = calendar.get(Calendar.MONTH);
            String dayPrice = "";
            if (map != null) {
                dayPrice = map.get(TimeUtil.getFormatDateStr(calendar.getTime(), "yyyy-MM-dd"));
            }
            DayDescriptor dayDescriptor = new DayDescriptor(calendar.getTime(), (month == currentMonth), dayPrice);
            weekDays.add(dayDescriptor);
            if (lastDate.compareTo(calendar.getTime()) == 0) {
                int days = calendar.get(Calendar.DAY_OF_WEEK);
                for (int i = 0; i < 7 - days; i++) {
                    calendar.add(calendar.DAY_OF_MONTH, 1);
                    String price = "";
                    if (map != null) {
                        price = map.get(TimeUtil.getFormatDateStr(calendar.getTime(), "yyyy-MM-dd"));
                    }
                    DayDescriptor tmpDay = new DayDescriptor(calendar.getTime(), true, price);
                    weekDays.add(tmpDay);
                }
            }
        }
    }
}
