package unnamed;

import android.content.Context;

/** The comment page's clicks, for the analytics (see AnalyticsTracker). */
public class EventTracker2 {

    public static class CommentPage {
        private static final AnalyticsTracker.PageTracker PAGE = new AnalyticsTracker.PageTracker("write_comment");

        public static void track(Context context, String clickId, String name) {
            PAGE.trackClick(context, clickId, name);
        }
    }
}
