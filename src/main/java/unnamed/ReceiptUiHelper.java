package unnamed;

import android.app.Activity;
import android.view.View;

/** Hides the soft keyboard of the screen's focused view. */
public class ReceiptUiHelper {

    public static void hideSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        EditTextUtils.hideKeyboard(activity, focus != null ? focus : activity.getWindow().getDecorView());
    }
}
