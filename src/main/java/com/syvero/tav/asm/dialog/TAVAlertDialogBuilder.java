package com.syvero.tav.asm.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The app's alert dialogs: the platform's AlertDialog builder.
 */
public class TAVAlertDialogBuilder extends AlertDialog.Builder {

    public TAVAlertDialogBuilder(Context context) {
        super(context);
    }

    public TAVAlertDialogBuilder(Context context, int theme) {
        super(context, theme);
    }
}
