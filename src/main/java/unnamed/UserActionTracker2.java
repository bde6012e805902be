/*
 * Logs house-list clicks to StatsAgent under the "list" key. Each entry is a map holding the event
 * name, the page and a value.
 */
package unnamed;

import android.content.Context;

import com.syvero.base.stats.StatsAgent;

import java.util.LinkedHashMap;
import java.util.Map;

/** User actions of the house lists (villa themes, photo walls): leaving the page, opening a house. */
public class UserActionTracker2 {

    public static void trackBackClick(Context context, Object pageInfo) {
        log("backClick", context, pageInfo);
    }

    public static void trackUnitClick(Context context, int position, String unitName, long unitId) {
        // Packs the value as position|name|id. For example, 3, "Sea View", 42 gives "3|Sea
        // View|42".
        log("unitClick", context, position + "|" + unitName + "|" + unitId);
    }

    private static void log(String event, Context context, Object value) {
        // LinkedHashMap keeps the keys in the order event, page, value.
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("event", event);
        // The page is the simple class name of the context.
        data.put("page", context == null ? null : context.getClass().getSimpleName());
        data.put("value", value);
        StatsAgent.getInstance().log("list", data);
    }
}
