package holiday;

import com.google.gson.reflect.TypeToken;
import com.syvero.project.utils.CacheUtil;
import com.syvero.publishhouse.model.response.GetCalendarResponse;

import java.util.List;

/**
 * The last holiday calendar the server sent, kept in the app's preferences so that the inventory
 * calendar can mark holidays before the next answer arrives. Null until one was saved.
 */
public class HolidayCache {

    private static final String PREFS = "holiday_cache";
    private static final String KEY = "holidays";

    public static List<GetCalendarResponse.Holiday> getHolidays() {
        return CacheUtil.get(PREFS, KEY, new TypeToken<List<GetCalendarResponse.Holiday>>() {
        }.getType());
    }

    public static void saveHolidays(List<GetCalendarResponse.Holiday> holidays) {
        CacheUtil.put(PREFS, KEY, holidays);
    }
}
