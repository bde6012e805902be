/*
 * Lets callers keep View-style click handlers while showing a platform AlertDialog, by bridging
 * the dialog's button callback to those handlers.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/** Builds a two-button confirmation; each button runs its listener (given the button) and closes the dialog. */
public class AlertDialogUtils {

    public static Dialog createConfirmDialog(Context context, String message, String positiveText, final View.OnClickListener positive,
                                             String negativeText, final View.OnClickListener negative) {
        // One shared listener serves both buttons and picks the caller's handler from which; for
        // example, BUTTON_NEGATIVE selects negative.
        DialogInterface.OnClickListener forward = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                View.OnClickListener listener = which == DialogInterface.BUTTON_POSITIVE ? positive : negative;
                // A null handler is allowed; the click then only dismisses the dialog.
                if (listener != null) {
                    // The cast holds because the Builder below creates an AlertDialog, and
                    // getButton(which) hands the handler the Button view that was pressed.
                    listener.onClick(((AlertDialog) dialog).getButton(which));
                }
            }
        };
        return new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton(positiveText, forward)
                .setNegativeButton(negativeText, forward)
                .create();
    }
}
