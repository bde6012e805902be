package unnamed;

import android.content.Context;

/** The order list's taps for the analytics: a status picked, the empty view's button, back. */
public class TraceHelper {

    public static class Order {

        public static class OrderList {

            public static void clickStatusItem(Context context, int token, String title) {
                AnalyticsTracker.trackEvent(context, "order_list_status", token + "|" + title);
            }

            public static void clickEmptyItem(Context context, int token, String title) {
                AnalyticsTracker.trackEvent(context, "order_list_empty", token + "|" + title);
            }

            public static void clickBack(Context context) {
                AnalyticsTracker.trackEvent(context, "order_list_back", "");
            }
        }
    }
}
