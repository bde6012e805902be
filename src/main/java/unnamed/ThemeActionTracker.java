package unnamed;

import android.content.Context;

/** The theme lists' events: the sort picked (its position and label). */
public class ThemeActionTracker {

    public static void trackThemeSort(Context context, int position, String label) {
        UnitEventTracker.log("trackThemeSort", context, position, label);
    }
}
