package com.raltalia.android.shortrent.views;

import android.content.Context;

/**
 * The tenant screens' name for the shared dialog com.raltalia.common.views.CActionAlertDialog.
 */
public class CActionAlertDialog extends com.raltalia.common.views.CActionAlertDialog {

    public CActionAlertDialog(Context context) {
        super(context);
    }
}
