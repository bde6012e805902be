/*
 * Two page trackers, each bound to its own page name, pass the caller's click id and label on
 * unchanged, so the same id on both pages stays apart.
 */
package tracking;

import android.content.Context;

/** Clicks on the landlord's account pages, for the analytics (see unnamed.AnalyticsTracker). */
public class LandlordTracking {

    public static class LandlordActionTracker {
        /**
         * Created once, when this nested class is first used, and shared by every later call; the
         * onboarding tracker below works the same way.
         */
        private static final unnamed.AnalyticsTracker.PageTracker PAGE = new unnamed.AnalyticsTracker.PageTracker("landlord_account");

        public static void track(Context context, int clickId, String name) {
            PAGE.trackClick(context, clickId, name);
        }
    }

    public static class OnboardingTracker {
        private static final unnamed.AnalyticsTracker.PageTracker PAGE = new unnamed.AnalyticsTracker.PageTracker("landlord_onboarding");

        public static void track(Context context, int clickId, String name) {
            PAGE.trackClick(context, clickId, name);
        }
    }
}
