package unnamed;

import android.content.Context;

/** The unit pages' shared parts: unitRecorder keeps a unit among the units seen lately (see RecentHistory). */
public class UnitModule {

    public static final UnitRecorder unitRecorder = new UnitRecorder();

    public static class UnitRecorder {
        /** Puts the unit first in the recent list (RecentHistory's), dropping its older place and the oldest beyond the limit. */
        public void record(Context context, long unitId) {
            RecentHistory.record(context, unitId);
        }
    }
}
