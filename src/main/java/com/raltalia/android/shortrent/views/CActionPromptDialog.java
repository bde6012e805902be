package com.raltalia.android.shortrent.views;

import android.content.Context;

/**
 * The tenant screens' name for the shared dialog com.raltalia.common.views.CActionPromptDialog.
 */
public class CActionPromptDialog extends com.raltalia.common.views.CActionPromptDialog {

    public CActionPromptDialog(Context context) {
        super(context);
    }
}
