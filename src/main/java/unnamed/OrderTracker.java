package unnamed;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/** Statistics of the merchant and PMS order screens. */
public class OrderTracker {

    private static void send(Context context, String event, String... keyValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1] == null ? "" : keyValues[i + 1]);
        }
        MobclickAgent.onEvent(context, event, map);
    }

    /** An action on one PMS order, with the order's id and status. */
    public static void track(Context context, OrderAction action, String orderId, int orderStatus) {
        send(context, "pms_order_action", "action", action.name(), "orderId", orderId,
                "orderStatus", String.valueOf(orderStatus));
    }

    public static void trackOrderAction(Context context, OrderAction action) {
        send(context, "pms_order_action", "action", action.name());
    }

    public static void trackUnitSelectAction(Context context, TrackAction action) {
        send(context, "pms_unit_select", "action", action.name());
    }
}
