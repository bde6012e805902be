/*
 * Formatting uses Locale.CHINA with a new formatter per call, while today and addDays work in the
 * device's default time zone.
 */
package common;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Formats dates with the app's usual patterns; DATE_PATTERNS[1] is the plain day (yyyy-MM-dd). */
public final class DateFormatUtil {

    public static final String[] DATE_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};

    private DateFormatUtil() {
    }

    public static String format(Date date, String pattern) {
        // A fresh SimpleDateFormat each call means no formatter is shared across threads; a null
        // date gives an empty string.
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** Today at midnight. */
    public static Date today() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    public static Date addDays(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // add carries across month and year ends, so the last day of a month plus one is the first
        // of the next; negative days go back.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }
}
