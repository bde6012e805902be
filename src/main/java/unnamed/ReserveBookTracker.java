package unnamed;

import android.content.Context;

/** Click statistics of the reserve-book house picker of the merchant IM. */
public class ReserveBookTracker {

    public static void trackSelect(Context context, int position) {
        ClickTracker.track(context, "im_reserve_book", "选择房屋-" + (position + 1));
    }

    public static void trackItem(Context context, int position) {
        ClickTracker.track(context, "im_reserve_book", "房屋-" + (position + 1));
    }
}
