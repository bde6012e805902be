package unnamed;

import android.content.Context;

/** The click statistics of the house photo upload page: "house_upload_photos-id" with the click's name. */
public class AnalyticsTracker2 {

    private static final String PAGE = "house_upload_photos";

    public static void trackClick(Context context, String clickId, String name) {
        AnalyticsTracker.trackEvent(context, PAGE + "-" + clickId, name);
    }
}
