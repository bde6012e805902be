package viewutil;

import android.app.Activity;
import android.view.WindowManager;

/**
 * What every MVP screen does when it is created: the keyboard does not pop up on its own and the
 * window resizes for it.
 */
public class ActivityInitializer {

    public static void init(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
