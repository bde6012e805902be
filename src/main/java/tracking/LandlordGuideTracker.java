/*
 * Keeps one page tracker for the guide page and sends its two button taps to it, each with its own
 * fixed click id and label.
 */
package tracking;

import android.content.Context;

/** The become-a-landlord guide page's clicks, for the analytics (see unnamed.AnalyticsTracker). */
public class LandlordGuideTracker {

    public static class Page {
        private static final unnamed.AnalyticsTracker.PageTracker PAGE = new unnamed.AnalyticsTracker.PageTracker("become_landlord");

        public static class Action {
            public static void click(Context context) {
                // Click id 1; skip below uses id 2, so the two taps stay apart on this page.
                PAGE.trackClick(context, 1, "发布房源");
            }

            public static void skip(Context context) {
                PAGE.trackClick(context, 2, "跳过");
            }
        }
    }
}
