/*
 * Sends two create-order events to Umeng's MobclickAgent, each as a map of string attributes. A
 * null unit id or date becomes an empty string, so every key is always present in the event.
 */
package unnamed;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** Statistics of the create-order page: a click with its label and position code, and a date change. */
public class OrderActionTracker {

    public static void trackClick(Context context, String label, String position, String unitId) {
        Map<String, String> map = new HashMap<>();
        map.put("label", label);
        map.put("position", position);
        map.put("unitId", unitId == null ? "" : unitId);
        MobclickAgent.onEvent(context, "create_order_click", map);
    }

    public static void trackDateChange(Context context, long unitId, Date checkIn, Date checkOut) {
        // Locale.US keeps the digits ASCII whatever the device locale. A fresh formatter per call
        // avoids sharing SimpleDateFormat, which is not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Map<String, String> map = new HashMap<>();
        map.put("unitId", String.valueOf(unitId));
        map.put("checkIn", checkIn == null ? "" : format.format(checkIn));
        map.put("checkOut", checkOut == null ? "" : format.format(checkOut));
        MobclickAgent.onEvent(context, "create_order_date_change", map);
    }
}
