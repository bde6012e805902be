package unnamed;

import android.view.View;
import android.view.ViewGroup;

/** Sizes a tab's message badge to the number of characters it shows: a circle for one, wider for more. */
public class BadgeViewHelper {

    public static void setBadgeSize(View badge, int textLength) {
        if (badge == null) {
            return;
        }
        float density = badge.getResources().getDisplayMetrics().density;
        ViewGroup.LayoutParams params = badge.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(0, 0);
        }
        params.height = (int) (18 * density);
        params.width = textLength <= 1 ? params.height : (int) ((10 + 8 * textLength) * density);
        badge.setLayoutParams(params);
    }
}
