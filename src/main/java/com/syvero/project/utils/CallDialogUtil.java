/*
 * Both public methods hand every argument straight to the private show, so a mobile number and a
 * landline behave alike. show builds the dialog, shows it and returns it. The confirm button first
 * goes through dial and then tells the listener. dial can also be called on its own, and its
 * boolean tells whether a dialer app took the request.
 */
package com.syvero.project.utils;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.syvero.project.modle.TelPhoneListener;

/**
 * Asks before a call: the dialog shows the name and the number; confirming opens the dialer with
 * the number. The listener hears which button was pressed.
 */
public class CallDialogUtil {

    /**
     * Same result as showTelDialog; the two differ only in name.
     */
    public static AlertDialog showMobileDialog(Context context, String name, String number, String confirm,
                                               String cancel, TelPhoneListener listener) {
        return show(context, name, number, confirm, cancel, listener);
    }

    public static AlertDialog showTelDialog(Context context, String name, String number, String confirm,
                                            String cancel, TelPhoneListener listener) {
        return show(context, name, number, confirm, cancel, listener);
    }

    private static AlertDialog show(final Context context, String name, final String number, String confirm,
                                    String cancel, final TelPhoneListener listener) {
        // The title falls back to the number when name is null or empty, so with name "" and
        // number "123" both the title and the message read "123".
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(TextUtils.isEmpty(name) ? number : name)
                .setMessage(number)
                .setPositiveButton(confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // dial runs before onConfirm and its boolean is not checked, so onConfirm
                        // is heard even when no dialer opened.
                        dial(context, number);
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                })
                .setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .create();
        // The dialog is already on screen when the caller gets it back, so the caller can keep it
        // to dismiss it later.
        dialog.show();
        return dialog;
    }

    /** Opens the dialer with the number filled in. */
    public static boolean dial(Context context, String number) {
        try {
            // ACTION_DIAL only fills the number into the dialer; the user still has to start the
            // call there.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
            // NEW_TASK lets the dialer start from a Context that is not an Activity, such as the
            // application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            // Only a missing dialer is caught and turned into false; any other exception from
            // startActivity reaches the caller.
            return false;
        }
    }
}
