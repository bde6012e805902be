/*
 * Holds one shared click tracker for the customer-service page, so each click id is sent as
 * customer_service-<id> with the given name as label.
 */
package unnamed;

import android.content.Context;

/** The analytics of the customer-service page. */
public class Analytics {

    public static final ServiceTracker tracker = new ServiceTracker();

    public static class ServiceTracker extends AnalyticsTracker.PageTracker {
        ServiceTracker() {
            super("customer_service");
        }

        public void trackServiceClick(Context context, String clickId, String name) {
            trackClick(context, clickId, name);
        }
    }
}
