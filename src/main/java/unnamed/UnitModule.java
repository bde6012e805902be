package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** The unit pages' shared parts: unitRecorder keeps a unit among the units seen lately (see RecentHistory). */
public class UnitModule {

    public static final UnitRecorder unitRecorder = new UnitRecorder();

    public static class UnitRecorder {
        /** Puts the unit first in the recent list (RecentHistory's), dropping its older place and the oldest beyond the limit. */
        public void record(Context context, long unitId) {
            if (unitId <= 0) {
                return;
            }
            SharedPreferences prefs = context.getSharedPreferences(RecentHistory.PREFS, Context.MODE_PRIVATE);
            StringBuilder ids = new StringBuilder(String.valueOf(unitId));
            int count = 1;
            for (String id : prefs.getString(RecentHistory.KEY, "").split(",")) {
                if (id.length() > 0 && !id.equals(String.valueOf(unitId)) && count < RecentHistory.MAX) {
                    ids.append(',').append(id);
                    count++;
                }
            }
            prefs.edit().putString(RecentHistory.KEY, ids.toString()).apply();
        }
    }
}
