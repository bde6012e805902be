package unnamed;

import com.syvero.house.publish.post.m.model.BaseHouseInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The qualification drafts not yet submitted, per house unit, kept while the app runs: the
 * qualification page saves its draft when it closes and takes it back when it loads again.
 */
public final class HouseQualificationCache {

    private static final Map<String, HouseQualificationInfo> DRAFTS = new HashMap<>();

    private HouseQualificationCache() {
    }

    public static synchronized void save(String unitGuid, BaseHouseInfo info) {
        if (unitGuid != null && info instanceof HouseQualificationInfo) {
            DRAFTS.put(unitGuid, (HouseQualificationInfo) info);
        }
    }

    public static synchronized HouseQualificationInfo get(String unitGuid) {
        return unitGuid == null ? null : DRAFTS.get(unitGuid);
    }

    public static synchronized void clear(String unitGuid) {
        DRAFTS.remove(unitGuid);
    }
}
