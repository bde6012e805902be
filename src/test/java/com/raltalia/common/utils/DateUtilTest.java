package com.raltalia.common.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * The date rules of the stay pickers and lists: the day names, the nights between two
 * days whatever the hours, the stay text, and days compared as days or as instants.
 */
@RunWith(RobolectricTestRunner.class)
public class DateUtilTest {

    private static Date at(int y, int m, int d, int h) {
        return new GregorianCalendar(y, m - 1, d, h, 0).getTime();
    }

    @Test
    public void stayDatesReadAsTheScreensShowThem() throws Exception {
        DateUtil.week = null; // getWeek1 in an earlier test leaves its day names there
        assertEquals("周一", DateUtil.getWeek(RuntimeEnvironment.getApplication(), "2024-05-20"));
        assertEquals("星期日", DateUtil.getWeek1(RuntimeEnvironment.getApplication(), "2024-05-26"));
        assertEquals(3, DateUtil.daysBetween(at(2024, 5, 1, 23), at(2024, 5, 4, 1)));
        assertEquals(-1, DateUtil.daysBetween("2024-05-02", "2024-05-01"));
        assertEquals("2024.05.01 - 2024.05.04", DateUtil.getStringOfCheckinAndCheckout(at(2024, 5, 1, 12), at(2024, 5, 4, 12)));
        assertEquals("2024年05月", DateUtil.getStringOfDateCal(at(2024, 5, 1, 12)));
        assertEquals(5, DateUtil.getMonth("2024-05-20 18:30"));
        assertEquals(30, DateUtil.getMinuteTo("2024-05-20 18:30"));
    }

    @Test
    public void daysCompareByDayButInstantsByTime() {
        Date morning = at(2024, 5, 1, 8);
        Date evening = at(2024, 5, 1, 20);
        assertEquals(0, DateUtil.compareDate(morning, evening));
        assertEquals(-1, DateUtil.compareDate1(morning, evening));
        assertEquals(1, DateUtil.compareDate(at(2024, 5, 2, 1), evening));
    }

    @Test
    public void quietHoursWrapPastMidnight() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        assertEquals(hour >= 23 || hour < 7, DateUtil.isInTime(23, 7));
        assertEquals(hour >= 7 && hour < 23, DateUtil.isInTime(7, 23));
    }
}
