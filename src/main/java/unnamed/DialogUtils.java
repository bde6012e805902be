/*
 * Creates the dialog with null click handlers on both buttons and attaches its own handlers only
 * once the dialog is shown, because AlertDialog.getButton returns null before then. These handlers
 * replace the default ones, so a caller's listener receives the button View rather than a
 * DialogInterface.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.syvero.tav.asm.dialog.TAVAlertDialogBuilder;

/**
 * A question with two buttons. Each button runs its listener (if any) with the button and then
 * closes the dialog. The dialog is returned unshown.
 */
public class DialogUtils {

    public static AlertDialog createConfirmDialog(Context context, String message, String okText,
                                             final View.OnClickListener onOk, String cancelText,
                                             final View.OnClickListener onCancel) {
        final AlertDialog dialog = new TAVAlertDialogBuilder(context)
                .setMessage(message)
                .setPositiveButton(okText, null)
                .setNegativeButton(cancelText, null)
                .create();
        // Runs on every show, so binding again after a hide and a later show does no harm. Calling
        // setOnShowListener again would replace this binding.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                bind(dialog, AlertDialog.BUTTON_POSITIVE, onOk);
                bind(dialog, AlertDialog.BUTTON_NEGATIVE, onCancel);
            }
        });
        return dialog;
    }

    private static void bind(final AlertDialog dialog, int which, final View.OnClickListener listener) {
        View button = dialog.getButton(which);
        if (button == null) {
            return;
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                // Dismisses only after the listener has run, so the listener still sees the dialog
                // open. A listener that throws leaves the dialog open.
                dialog.dismiss();
            }
        });
    }
}
