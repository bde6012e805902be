package com.syvero.tav.asm.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * The base of the syvero app's plain dialogs (the dialog twin of TAVDialogFragmentV4), so the
 * page statistics can tell a dialog from its screen.
 */
public class TAVDialog extends Dialog {

    public TAVDialog(Context context) {
        super(context);
    }

    public TAVDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
