package unnamed;

import java.util.Calendar;
import java.util.Date;

/** Counts the nights between a check-in and a check-out date, by calendar day. */
public class DateCalculator {

    public static int getNights(Date checkIn, Date checkOut) {
        return (int) Math.round((dayStart(checkOut) - dayStart(checkIn)) / (24.0 * 3600 * 1000));
    }

    private static long dayStart(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
