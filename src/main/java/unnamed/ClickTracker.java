package unnamed;

import android.content.Context;

/**
 * Click statistics of a page: the event and what was clicked.
 */
public class ClickTracker {

    public static void track(Context context, String event, String label) {
        AnalyticsTracker.trackEvent(context, event, label);
    }

    /** A click on an item of a list: its position label, its text, and the item's ids. */
    public static void track(Context context, String event, String label, String value, String link, String itemId) {
        track(context, event, label + (itemId == null || itemId.length() == 0 ? "" : "|" + itemId));
    }
}
