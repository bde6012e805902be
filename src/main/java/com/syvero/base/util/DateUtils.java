package com.syvero.base.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Date helpers of the syvero half: the app's patterns, formatting, lenient parsing of the server's
 * date texts, day arithmetic on calendar days and week names. DateUtil, DateParser
 * and DateFormatUtils extend it.
 */
public class DateUtils {

    public static final TimeZone TIME_ZONE = TimeZone.getDefault();
    public static final TimeZone DEFAULT_TIME_ZONE = TIME_ZONE;

    /** The app's patterns; index 1 is the API's day format. */
    public static final String[] FORMATS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "MM-dd", "HH:mm", "yyyy.MM.dd", "MM.dd", "yyyy-MM-dd HH:mm"};
    public static final String[] formats = FORMATS;
    public static final String[] DATE_FORMATS = FORMATS;
    public static final String[] PATTERNS = FORMATS;

    private static final String[] WEEK_NAMES = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /** Holidays by day ("yyyy-MM-dd" -> name), shared by the calendars. */
    public static Map<String, String> holidayMap;

    /** The last day that a stay abroad can be booked: a year from today. */
    public static Date maxBookingDate = addDays(today(), 365);

    public static class Format {
        public static final String YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";
        public static final String YYYY_MM_DD_HH_MM = "yyyy-MM-dd HH:mm";
        public static final String YYYY_MM_DD = "yyyy-MM-dd";
        public static final String MM_DD = "MM-dd";
        public static final String MM_DD_CN = "MM月dd日";
        public static final String HH_MM = "HH:mm";
    }

    public static class Pattern extends Format {
    }

    public static class DateStyle extends Format {
    }

    private static SimpleDateFormat formatter(String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
        sdf.setTimeZone(TIME_ZONE);
        return sdf;
    }

    public static String format(Date date, String pattern) {
        return date == null ? "" : formatter(pattern).format(date);
    }

    public static String format(Date date) {
        return format(date, Format.YYYY_MM_DD);
    }

    public static String format(long millis, String pattern) {
        return format(new Date(millis), pattern);
    }

    public static String format(Calendar calendar, String pattern) {
        return calendar == null ? "" : format(calendar.getTime(), pattern);
    }

    /** A server date text in another pattern; text that does not parse comes back as it is. */
    public static String format(String date, String pattern) {
        Date d = parse(date);
        return d == null ? (date == null ? "" : date) : format(d, pattern);
    }

    public static String formatDate(Date date, String pattern) {
        return format(date, pattern);
    }

    public static String formatDate(String date, String pattern) {
        return format(date, pattern);
    }

    public static Date parse(String text, String pattern) {
        if (text == null || text.length() == 0) {
            return null;
        }
        try {
            return formatter(pattern).parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /** Reads "yyyy-MM-dd[ HH:mm[:ss]]", "yyyy/MM/dd", "yyyy.MM.dd", ISO "...T..." and epoch millis. */
    public static Date parse(String text) {
        if (text == null || text.trim().length() == 0) {
            return null;
        }
        String t = text.trim().replace('T', ' ').replace('/', '-').replace('.', '-');
        if (t.matches("\\d{11,}")) {
            return new Date(Long.parseLong(t));
        }
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String p : patterns) {
            if (t.length() >= p.length()) {
                Date d = parse(t.substring(0, p.length()), p);
                if (d != null) {
                    return d;
                }
            }
        }
        return null;
    }

    public static Date parseDate(String text) {
        return parse(text);
    }

    /** The date that text gives in pattern; text that does not parse throws ParseException. */
    public static Date parseDate(String text, String pattern) throws java.text.ParseException {
        Date date = parse(text, pattern);
        if (date == null) {
            throw new java.text.ParseException(String.valueOf(text), 0);
        }
        return date;
    }

    public static Date from(String text) {
        return parse(text);
    }

    public static Date clearTime(Date date) {
        Calendar c = Calendar.getInstance(TIME_ZONE);
        c.setTime(date == null ? new Date() : date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    public static Date now() {
        return new Date();
    }

    public static Date getCurrentTime() {
        return new Date();
    }

    /** The current time in milliseconds, as text. */
    public static String getTimeStamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    /** Today at midnight. */
    public static Date today() {
        return clearTime(new Date());
    }

    /** The calendar day {@code days} after date (its time cleared). */
    public static Date addDays(Date date, int days) {
        Calendar c = Calendar.getInstance(TIME_ZONE);
        c.setTime(clearTime(date));
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTime();
    }

    public static boolean isBeforeToday(Date date) {
        return date != null && clearTime(date).before(today());
    }

    /** Whole calendar days from start to end (negative when end comes first). */
    public static int daysBetween(Date start, Date end) {
        if (start == null || end == null) {
            return 0;
        }
        long diff = clearTime(end).getTime() - clearTime(start).getTime();
        return (int) Math.round(diff / 86400000d);
    }

    public static int getDayCount(Date start, Date end) {
        return daysBetween(start, end);
    }

    /** Compares the calendar days of a and b: negative, zero or positive. */
    public static int compareDates(Date a, Date b) {
        return clearTime(a).compareTo(clearTime(b));
    }

    /** Days in a month; month counts from 0 (Calendar.JANUARY). */
    public static int daysInMonth(int month, int year) {
        Calendar c = Calendar.getInstance(TIME_ZONE);
        c.clear();
        c.set(year, month, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private static int dayOfWeek(Date date) {
        Calendar c = Calendar.getInstance(TIME_ZONE);
        c.setTime(date);
        return c.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /** "周一" .. "周日". */
    public static String getWeekName(Date date) {
        return date == null ? "" : WEEK_NAMES[dayOfWeek(date)];
    }

    /** "星期一" .. "星期日". */
    public static String getWeekDay(Date date) {
        return date == null ? "" : WEEK_DAYS[dayOfWeek(date)];
    }

    public static String getWeekday(String date) {
        return getWeekName(parse(date));
    }

    /** "HH:mm:ss" of a duration (hours may exceed 24). */
    public static String formatHourMinuteSecond(long millis) {
        long s = Math.max(0, millis / 1000);
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    /** A count-down: "d天HH:mm:ss" when a day or more is left, else "HH:mm:ss". */
    public static String formatCountDown(long millis) {
        long days = Math.max(0, millis) / 86400000L;
        String hms = formatHourMinuteSecond(millis - days * 86400000L);
        return days > 0 ? days + "天" + hms : hms;
    }
}
