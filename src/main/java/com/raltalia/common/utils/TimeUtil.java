package com.raltalia.common.utils;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and the double-click guard.
 */
public class TimeUtil {

    private static long lastClickTime;

    public static String getFormatDateStr(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** Parses "yyyy-MM-dd"; null when the text is no such date. */
    public static Date getDateByStr(String text) {
        if (text == null) {
            return null;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            format.setLenient(false);
            ParsePosition pos = new ParsePosition(0);
            Date date = format.parse(text, pos);
            if (date == null || pos.getIndex() != text.length()) {
                throw new ParseException(text, pos.getIndex());
            }
            return date;
        } catch (ParseException e) {
            return null;
        }
    }

    /** True when called again within half a second of the last call. */
    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        long delta = now - lastClickTime;
        lastClickTime = now;
        return delta >= 0 && delta < 500;
    }
}
