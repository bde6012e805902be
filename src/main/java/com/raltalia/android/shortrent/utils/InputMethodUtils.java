/*
 * Wraps the system input method service. It hides the keyboard by the view's window token and
 * shows it for a view after focusing it. It checks whether the keyboard is open, for an activity's
 * focused view when possible.
 */
package com.raltalia.android.shortrent.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard.
 */
public class InputMethodUtils {

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void hideInputMethod(View view, Context context) {
        if (view != null && context != null) {
            // Hiding goes by the window token, so any view of the window does; a null view or
            // context does nothing.
            imm(context).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void disPlayInputMethod(View view, Context context) {
        if (view != null && context != null) {
            // The keyboard is shown for a focused view, so focus is requested first.
            view.requestFocus();
            imm(context).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** True while the keyboard is up for the activity's focused view. */
    public static boolean isOpenInputMethod(Context context) {
        if (!(context instanceof Activity)) {
            // Without an activity there is no focused view to ask about, so it answers whether any
            // view is active for input.
            return imm(context).isActive();
        }
        View focus = ((Activity) context).getCurrentFocus();
        return focus != null && imm(context).isActive(focus);
    }
}
