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

    /** A page came to the front (page statistics). */
    public static void onPageStart(Context context, String pageName) {
        com.umeng.analytics.MobclickAgent.onPageStart(pageName);
    }

    /** A page left the front. */
    public static void onPageEnd(Context context, String pageName) {
        com.umeng.analytics.MobclickAgent.onPageEnd(pageName);
    }
}
