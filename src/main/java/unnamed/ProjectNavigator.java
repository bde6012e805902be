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

    /** A control of a page (its number) was clicked. */
    public static void trackAction(TrackedPage page, int action) {
        logClick(page, String.valueOf(action), null);
    }

    /** A suggestion of a list (its text and position) was picked. */
    public static void trackSuggestionClick(TrackedPage page, String suggestion, int position) {
        logClick(page, "suggestion-" + position, suggestion);
    }

    /** The host's form was edited for the first time. */
    public static void notifyEdited(PublishHost page) {
        logClick(page, "edit", null);
    }
}
