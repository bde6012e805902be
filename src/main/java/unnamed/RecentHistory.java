package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The units seen lately, newest first, at most MAX ids, kept in preferences: record() takes the
 * unit id from the intent of the detail screen.
 */
public class RecentHistory {

    static final int MAX = 50;
    static final String PREFS = "recent_history";
    static final String KEY = "unit_ids";

    public static void record(Activity activity) {
        record(activity, activity.getIntent().getLongExtra("unitid", 0));
    }

    static void record(Context context, long unitId) {
        if (unitId <= 0) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        StringBuilder ids = new StringBuilder(String.valueOf(unitId));
        int count = 1;
        for (String id : prefs.getString(KEY, "").split(",")) {
            if (id.length() > 0 && !id.equals(String.valueOf(unitId)) && count < MAX) {
                ids.append(',').append(id);
                count++;
            }
        }
        prefs.edit().putString(KEY, ids.toString()).apply();
    }
}
