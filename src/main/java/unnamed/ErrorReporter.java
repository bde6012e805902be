package unnamed;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/** Counts a failed request of the merchant order screens by its error code in the statistics. */
public class ErrorReporter {

    public static final String EVENT_NET_ERROR = "merchant_order_net_error";

    public static void report(Context context, String errorCode) {
        if (context != null) {
            MobclickAgent.onEvent(context, EVENT_NET_ERROR, errorCode);
        }
    }
}
