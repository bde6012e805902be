package unnamed;

import android.content.Context;

/**
 * Click statistics of the house-content pages: each click goes to the app's analytics under the
 * page's class name and the click id, with what was clicked as its label.
 */
public class ProjectNavigator {

    public static void track(Context context, String clickId, String name) {
        AnalyticsTracker.trackEvent(context, context.getClass().getSimpleName() + "-" + clickId, name);
    }

    public static void reportClick(Context context, String clickId, String name) {
        track(context, clickId, name);
    }

    public static void logClick(Context context, String clickId, String name) {
        track(context, clickId, name);
    }

    /** A click on a page that is not a Context (a fragment): counted under the page's class name. */
    public static void logClick(TrackedPage page, String clickId, String name) {
        AnalyticsTracker.trackEvent(page.getActivity(), page.getClass().getSimpleName() + "-" + clickId, name);
    }
}
