package unnamed;

import android.content.Context;

/** A tap on a house card of a list (its place, name and id) for the analytics. */
public class HouseClickTracker {

    public static void trackHouseClick(Context context, int index, String name, String unitId) {
        AnalyticsTracker.trackEvent(context, "house_click", (index + 1) + "|" + name + "|" + unitId);
    }
}
