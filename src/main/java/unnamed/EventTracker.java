package unnamed;

import android.content.Context;

/** Page events for the analytics (see AnalyticsTracker); a count, when given, is added to the label. */
public class EventTracker extends AnalyticsTracker {

    /** Visits of a unit's pages (the unit's id as the label). */
    public static final UnitTracker unitTracker = new UnitTracker();

    protected EventTracker() {
        super("");
    }

    /** The page whose clicks this tracker counts (see trackClick). */
    private androidx.fragment.app.Fragment page;

    public EventTracker(androidx.fragment.app.Fragment page) {
        super(page.getClass().getSimpleName());
        this.page = page;
    }

    /** A click on the page, counted under the page's class name and the click's id and name. */
    public void trackClick(String click) {
        trackEvent(page.getActivity(), page.getClass().getSimpleName() + "-" + click, click);
    }

    /** The house (or other item) the page's next events are about; event then counts them. */
    private String pageId;

    public EventTracker page(String pageId) {
        this.pageId = pageId;
        return this;
    }

    /** An event of the page about the item that page named, e.g. "1-返回". */
    public void event(String event) {
        trackEvent(page.getActivity(), page.getClass().getSimpleName() + "-" + event, pageId == null ? "" : pageId);
    }

    /** An event of the page, counted under the page's class name and the event's name. */
    public void track(String event) {
        trackClick(event);
    }

    public static class UnitTracker {
        public void trackUnit(Context context, long unitId) {
            trackEvent(context, "unit_view", String.valueOf(unitId));
        }
    }

    public static void trackEvent(Context context, String eventId, String label, int count) {
        trackEvent(context, eventId, label + "|" + count);
    }

    public static void track(Context context, String eventId, String label) {
        trackEvent(context, eventId, label);
    }

    public static void trackCountedEvent(Context context, String eventId, String label, int count) {
        trackEvent(context, eventId, label, count);
    }

    public static void onEvent(Context context, String eventId, String label, int count) {
        trackEvent(context, eventId, label, count);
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
