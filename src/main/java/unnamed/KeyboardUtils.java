package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Shows and hides the soft keyboard for a view or for the focused view of an activity. */
public class KeyboardUtils {

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void show(Context context, View view) {
        view.requestFocus();
        imm(context).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void showSoftInput(Context context, View view) {
        show(context, view);
    }

    public static void hide(Context context, View view) {
        imm(context).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideKeyboard(Context context, View view) {
        hide(context, view);
    }

    /** Hides the keyboard of the activity's focused view, if any. */
    public static void hideSoftInput(Activity activity) {
        View focused = activity.getCurrentFocus();
        if (focused != null) {
            hide(activity, focused);
        }
    }

    /** Editing is done: the keyboard goes and the focused field lets its focus go. */
    public static void onEditFinished(Activity activity) {
        View focused = activity.getCurrentFocus();
        if (focused != null) {
            hide(activity, focused);
            focused.clearFocus();
        }
    }
}
