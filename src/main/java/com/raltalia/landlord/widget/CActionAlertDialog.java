package com.raltalia.landlord.widget;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * The landlord screens' name for the shared dialog com.raltalia.common.views.CActionAlertDialog.
 * Its listener types are declared here too, so that the landlord screens can import them by this
 * name.
 */
public class CActionAlertDialog extends com.raltalia.common.views.CActionAlertDialog {

    public interface CActionListener extends com.raltalia.common.views.CActionAlertDialog.CActionListener {
    }

    public interface CCancelListener extends com.raltalia.common.views.CActionAlertDialog.CCancelListener {
    }

    public CActionAlertDialog(Context context) {
        super(context);
    }

    /** A plain tip. */
    public void showTip() {
        show();
    }

    /** The tip before deducting from a guest's deposit. */
    public void showDeductDepositTip() {
        show();
    }

    /**
     * Shows the dialog with the view given to setContentView in place of the message; a dialog
     * with an input lets the keyboard come up when withInput.
     */
    public void showWithCustomLayout(boolean withInput) {
        show();
        if (withInput && getWindow() != null) {
            getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }
    }

    /** Focuses the field and brings up the keyboard for it. */
    public void showKeyboard(EditText editText) {
        if (editText == null) {
            return;
        }
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
