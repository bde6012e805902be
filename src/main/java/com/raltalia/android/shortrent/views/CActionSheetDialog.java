package com.raltalia.android.shortrent.views;

import android.content.Context;

/**
 * The tenant screens' name for the shared dialog com.raltalia.common.views.CActionSheetDialog.
 */
public class CActionSheetDialog extends com.raltalia.common.views.CActionSheetDialog {

    public CActionSheetDialog(Context context) {
        super(context);
    }
}
