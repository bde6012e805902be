package unnamed;

import java.util.Calendar;

/** Days from one calendar day to another (negative when the second is earlier); months count from 0 as in Calendar. */
public class DayUtils {

    public static int daysBetween(int year1, int month1, int day1, int year2, int month2, int day2) {
        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(year1, month1, day1, 12, 0);
        Calendar second = Calendar.getInstance();
        second.clear();
        second.set(year2, month2, day2, 12, 0);
        return (int) Math.round((second.getTimeInMillis() - first.getTimeInMillis()) / (24.0 * 3600 * 1000));
    }
}
