package unnamed;

import android.view.View;

/** A tap on a view for the analytics, named by the view's id. */
public class ClickStatistics {

    public static void trackClick(View view) {
        AnalyticsTracker.trackEvent(view.getContext(), "click", String.valueOf(view.getId()));
    }
}
