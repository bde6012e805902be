package unnamed;

import java.util.Calendar;

/** Month arithmetic of the month-per-row calendars. */
public class CalendarUtils {

    /**
     * The list position of the month holding the given day in a calendar whose first row is the
     * current month: 0 for this month, 1 for the next, negative before this month.
     */
    public static int getPositionOfDate(Calendar calendar) {
        Calendar now = Calendar.getInstance(calendar.getTimeZone());
        return (calendar.get(Calendar.YEAR) - now.get(Calendar.YEAR)) * 12
                + calendar.get(Calendar.MONTH) - now.get(Calendar.MONTH);
    }
}
