package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

import com.syvero.base.stats.StatsAgent;

/** The list filters' statistics: an item picked in a filter, and a sort chosen, with the search. */
public class UnitListActionStats {

    /** index: the item's place in the filter's levels, e.g. "5-1-2-3". */
    public void logItemClick(String label, String index, String searchCondition) {
        log("itemClick", label, index, searchCondition);
    }

    public void recordSort(String label, int position, String currentValue) {
        log("sort", label, position, currentValue);
    }

    private static void log(String event, String label, Object index, String search) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("event", event);
        data.put("label", label);
        data.put("index", index);
        data.put("search", search);
        StatsAgent.getInstance().log("unit_list", data);
    }
}
