package unnamed;

import android.content.Context;

/** The home's recommended cards: a tap on a card (its click id, its name and the unit). */
public class RecommendCardTracker {

    public static void trackCardClick(Context context, String clickId, String name, String unitId) {
        UnitEventTracker.log("trackCardClick", context, clickId, name, unitId);
    }
}
