package unnamed;

import android.app.Activity;
import android.view.WindowManager;

/** Window set-up of a page whose header lies over its content: the status bar is see-through. */
public final class WindowHelper {

    private WindowHelper() {
    }

    public static void setup(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
