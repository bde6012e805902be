package unnamed;

import android.content.Context;

/** Opens a page's url in the hybrid browser (H5Navigator) under the name the mine page uses. */
public class Navigator extends H5Navigator {

    protected Navigator(Context context) {
        super(context);
    }

    /** The message centre's statistics. */
    public static class Stats {
        /** The merchant opened the auto-reply settings from the given page. */
        public static void trackAutoReply(Object page) {
            AnalyticsTracker.get().trackEvent("im_auto_reply", page.getClass().getSimpleName());
        }
    }
}
