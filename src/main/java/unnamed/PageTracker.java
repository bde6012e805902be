package unnamed;

/**
 * Page statistics of the syvero merchant screens, counted through the event tracker: a page's
 * start, end and leave, a page seen with its house and whether its form is complete, and a click
 * on a page.
 */
public class PageTracker {

    public static final PageTracker instance = new PageTracker();

    public void onPageLeave(String pageName) {
        AnalyticsTracker.getInstance().trackEvent("page_leave", pageName);
    }

    public static void trackStart(Object page) {
        AnalyticsTracker.getInstance().trackEvent("page_start", name(page));
    }

    public static void trackEnd(Object page) {
        AnalyticsTracker.getInstance().trackEvent("page_end", name(page));
    }

    public static void trackPage(Object page, String pageName, String houseUnitId, boolean complete) {
        AnalyticsTracker.getInstance().trackEvent("page_view", pageName, houseUnitId, String.valueOf(complete));
    }

    public static void trackClick(Object page, String clickName) {
        AnalyticsTracker.getInstance().trackEvent("page_click", name(page), clickName);
    }

    private static String name(Object page) {
        return page == null ? "" : page.getClass().getName();
    }
}
