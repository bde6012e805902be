/*
 * Offers the two-button question under several names. All four methods pass the same six arguments
 * to the inherited createConfirmDialog and return its result unchanged, so they behave alike.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

/** The two-button question under the names the screens use: see DialogUtils. */
public class AlertDialogHelper extends DialogUtils {

    public static Dialog showConfirm(Context context, String message, String okText, View.OnClickListener onOk,
                                     String cancelText, View.OnClickListener onCancel) {
        return createConfirmDialog(context, message, okText, onOk, cancelText, onCancel);
    }

    public static Dialog create(Context context, String message, String okText, View.OnClickListener onOk,
                                String cancelText, View.OnClickListener onCancel) {
        return createConfirmDialog(context, message, okText, onOk, cancelText, onCancel);
    }

    public static Dialog show(Context context, String message, String okText, View.OnClickListener onOk,
                              String cancelText, View.OnClickListener onCancel) {
        return createConfirmDialog(context, message, okText, onOk, cancelText, onCancel);
    }

    /**
     * This returns the result as an AlertDialog, so createConfirmDialog must return an
     * AlertDialog, while the three above hand it back as a plain Dialog.
     */
    public static AlertDialog createDialog(Context context, String message, String okText, View.OnClickListener onOk,
                                      String cancelText, View.OnClickListener onCancel) {
        return createConfirmDialog(context, message, okText, onOk, cancelText, onCancel);
    }
}
