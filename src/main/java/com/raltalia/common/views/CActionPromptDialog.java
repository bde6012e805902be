package com.raltalia.common.views;

import android.content.Context;

/**
 * A prompt: the alert with one action button (the caller may add a cancel button too).
 */
public class CActionPromptDialog extends CActionAlertDialog {

    public CActionPromptDialog(Context context) {
        super(context);
    }
}
