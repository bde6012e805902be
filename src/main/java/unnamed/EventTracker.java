package unnamed;

import android.content.Context;

/** Page events for the analytics (see AnalyticsTracker); a count, when given, is added to the label. */
public class EventTracker extends AnalyticsTracker {

    protected EventTracker() {
        super("");
    }

    public static void trackEvent(Context context, String eventId, String label, int count) {
        trackEvent(context, eventId, label + "|" + count);
    }
}
