package unnamed;

import android.content.Context;

/**
 * Click statistics of the discovery theme pages: the position clicked and what it was.
 */
public class AnalyticsUtils {

    public static void onEvent(Context context, String position, String label) {
        AnalyticsTracker.trackEvent(context, "discovery_theme_click", position + "|" + label);
    }

    public static void trackClick(Context context, String position, String label) {
        onEvent(context, position, label);
    }
}
