package tracker;

import android.os.Bundle;

import unnamed.EventBusHelper;

/**
 * The message bus (see unnamed.EventBusHelper) as the logout handler and the merchant tabs reach
 * it: track posts a typed message.
 */
public class AnalyticsTracker extends EventBusHelper {

    public static void track(int type) {
        post(type);
    }

    public static void track(int type, Bundle bundle) {
        post(type, bundle);
    }
}
