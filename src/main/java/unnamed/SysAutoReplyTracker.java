/*
 * Sends click events for the system auto reply list to ClickTracker under one page key: the back
 * tap, a row tap labelled by its position (item-3 for position 3) and the house switch.
 */
package unnamed;

import android.content.Context;

/** Click statistics of the system auto reply list. */
public class SysAutoReplyTracker {

    public static void trackBack(Context context) {
        ClickTracker.track(context, "im_sys_auto_reply", "返回");
    }

    public static void trackItemClick(Context context, int position) {
        ClickTracker.track(context, "im_sys_auto_reply", "item-" + position);
    }

    public static void trackSwitchUnit(Context context) {
        ClickTracker.track(context, "im_sys_auto_reply", "切换房屋");
    }
}
