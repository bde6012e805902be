package com.raltalia.common.views;

import android.content.Context;

/**
 * A prompt: the alert with one action button (the caller may add a cancel button too).
 */
public class CActionPromptDialog extends CActionAlertDialog {

    public CActionPromptDialog(Context context) {
        super(context);
    }

    /** A short tip with its one button. */
    public void showTip() {
        show();
    }

    /** The upgrade prompt. */
    public void showUpgradeTip() {
        show();
    }

    /** Shows the view given to setContentView in place of the message. */
    public void showWithCustomLayout() {
        show();
    }

    /** As showWithCustomLayout; with the keyboard in mind the dialog rises above it. */
    public void showWithCustomLayout(boolean adjustForInput) {
        show();
        if (adjustForInput && getWindow() != null) {
            getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }
}
