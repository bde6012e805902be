package unnamed;

import android.content.Context;

/** Click statistics of the new-house guide: the click id on the guide's page, with what was clicked. */
public class HouseGuideTracker {

    public static void trackClick(Context context, String clickId, String name) {
        AnalyticsTracker.trackEvent(context, "new_house_guide-" + clickId, name);
    }
}
