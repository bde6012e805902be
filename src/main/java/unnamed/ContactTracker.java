/*
 * Sends PMS events to MobclickAgent with the action's name and, when they are given, an id and a
 * status turned into text.
 */
package unnamed;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/** Statistics of the PMS screens: the action, and the order or room it was taken on. */
public class ContactTracker {

    private static void send(Context context, String event, Enum<?> action, Object id, Object status) {
        Map<String, String> map = new HashMap<>();
        map.put("action", action.name());
        // A null id or status leaves that key out of the map instead of sending null.
        if (id != null) {
            map.put("id", String.valueOf(id));
        }
        if (status != null) {
            map.put("status", String.valueOf(status));
        }
        MobclickAgent.onEvent(context, event, map);
    }

    public static void track(Context context, Enum<?> action) {
        // The event name comes from the enum type, so ContactAction.Save goes out as
        // pms_ContactAction with action Save. getDeclaringClass gives the enum type even for a
        // constant that has its own body.
        send(context, "pms_" + action.getDeclaringClass().getSimpleName(), action, null, null);
    }

    public static void track(Context context, Enum<?> action, Object id) {
        send(context, "pms_" + action.getDeclaringClass().getSimpleName(), action, id, null);
    }

    public static void track(Context context, Enum<?> action, Object id, Object status) {
        send(context, "pms_" + action.getDeclaringClass().getSimpleName(), action, id, status);
    }

    public static void trackOrderViewClick(Context context, Enum<?> action, Object orderId, Object status) {
        send(context, "pms_order_view", action, orderId, status);
    }

    public static void trackRoomLockClick(Context context, Enum<?> action) {
        send(context, "pms_room_lock", action, null, null);
    }
}
