package unnamed;

import android.content.Context;

/**
 * Click statistics of a page: the event and what was clicked.
 */
public class ClickTracker {

    public static void track(Context context, String event, String label) {
        AnalyticsTracker.trackEvent(context, event, label);
    }
}
