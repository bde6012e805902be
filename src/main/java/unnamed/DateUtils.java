package unnamed;

/** The DateUtils role under another name: see com.syvero.base.util.DateUtils. */
public class DateUtils extends com.syvero.base.util.DateUtils {

    /** Whether the day is among the chosen days (per month key, one slot per day of the month). */
    public static boolean isDaySelected(com.syvero.publishhouse.view.Inventory.SimpleMonthAdapter.CalendarDay day,
                                        java.util.Map<String, com.syvero.publishhouse.view.Inventory.SimpleMonthAdapter.CalendarDay[]> selected) {
        if (day == null || selected == null) {
            return false;
        }
        com.syvero.publishhouse.view.Inventory.SimpleMonthAdapter.CalendarDay[] days =
                selected.get(com.syvero.publishhouse.view.Inventory.SimpleMonthAdapter.CalendarDay.toKey(day.year, day.month));
        return days != null && day.day >= 1 && day.day <= days.length && days[day.day - 1] != null;
    }
}
