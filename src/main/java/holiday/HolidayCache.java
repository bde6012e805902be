package holiday;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.base.core.BaseApplication;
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
        String json = prefs().getString(KEY, null);
        if (json == null) {
            return null;
        }
        try {
            return new Gson().fromJson(json, new TypeToken<List<GetCalendarResponse.Holiday>>() {
            }.getType());
        } catch (Exception e) {
            return null;
        }
    }

    public static void saveHolidays(List<GetCalendarResponse.Holiday> holidays) {
        prefs().edit().putString(KEY, new Gson().toJson(holidays)).apply();
    }

    private static SharedPreferences prefs() {
        return BaseApplication.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
