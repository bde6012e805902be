package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.syvero.order.merchantorder.model.EnumMOrderStatus;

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

    private static Context contextOf(Fragment fragment) {
        return fragment == null ? null : fragment.getContext();
    }

    /** A tab of the merchant order list is shown. */
    public static void trackOrderListShow(Fragment fragment, EnumMOrderStatus status) {
        send(contextOf(fragment), "pms_order_list_show", "status", status == null ? "" : status.name());
    }

    /** An order of a tab's list is clicked (index from 0 among the orders). */
    public static void trackOrderClick(Fragment fragment, EnumMOrderStatus status, int index, MOrderTrackType type, String orderId) {
        send(contextOf(fragment), "pms_order_list_click", "status", status == null ? "" : status.name(),
                "index", String.valueOf(index), "type", String.valueOf(type), "orderId", orderId);
    }

    /** The list's top tip is clicked. */
    public static void trackTopTipClick(Fragment fragment, String tip) {
        send(contextOf(fragment), "pms_order_list_tip", "tip", tip);
    }

    /** A target of the order detail is clicked, on the detail opened from the tab of tabStatus. */
    public static void trackClick(Context context, int tabStatus, MOrderTrackType type, String id) {
        send(context, "pms_order_detail_click", "tab", String.valueOf(tabStatus), "type", String.valueOf(type), "id", id);
    }

    public static void trackSettlementStatus(Context context, String settlementStatus) {
        send(context, "pms_order_settlement_status", "status", settlementStatus);
    }

    public static void trackBack(Context context) {
        send(context, "pms_order_detail_back");
    }

    public static void trackUnitSelectAction(Context context, TrackAction action) {
        send(context, "pms_unit_select", "action", action.name());
    }
}
