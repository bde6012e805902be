/*
 * Builds each dialog as a platform AlertDialog from fields that only the factory methods set. A
 * null title or message leaves that part out.
 */
package com.syvero.hotel.business.pay.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * The pay screen's dialogs: an alert with one button, a notice with a plain "知道了", and a
 * confirmation with two buttons. A button runs its listener (given the button) and closes the dialog.
 */
public class TJConfirmDialog extends DialogFragment {

    private String title;
    private String message;
    private String positiveText;
    private View.OnClickListener positiveListener;
    private String negativeText;
    private View.OnClickListener negativeListener;

    public static TJConfirmDialog newAlert(String message, String buttonText, View.OnClickListener listener) {
        TJConfirmDialog dialog = new TJConfirmDialog();
        dialog.message = message;
        dialog.positiveText = buttonText;
        dialog.positiveListener = listener;
        // Only the alert is made non-cancelable, so back or a tap outside cannot close it; the
        // user has to press its button. The notice and the confirmation keep the default
        // cancelable setting.
        dialog.setCancelable(false);
        return dialog;
    }

    public static TJConfirmDialog newNotice(String message) {
        TJConfirmDialog dialog = new TJConfirmDialog();
        dialog.message = message;
        // The notice has no listener, so its button only closes the dialog.
        dialog.positiveText = "知道了";
        return dialog;
    }

    public static TJConfirmDialog newConfirm(String title, String message, String positiveText, View.OnClickListener positiveListener,
                                             String negativeText, View.OnClickListener negativeListener) {
        TJConfirmDialog dialog = new TJConfirmDialog();
        dialog.title = title;
        dialog.message = message;
        dialog.positiveText = positiveText;
        dialog.positiveListener = positiveListener;
        dialog.negativeText = negativeText;
        dialog.negativeListener = negativeListener;
        return dialog;
    }

    public void show(FragmentManager manager) {
        // Every instance is shown under the same fixed tag, "TJConfirmDialog".
        show(manager, "TJConfirmDialog");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle(title).setMessage(message);
        builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (positiveListener != null) {
                    // getButton(which) looks up the positive Button view, so the listener gets the
                    // real button. AlertDialog closes itself after the click whether or not a
                    // listener runs.
                    positiveListener.onClick(((AlertDialog) dialog).getButton(which));
                }
            }
        });
        // The second button is added only when negativeText is set, and only newConfirm sets it.
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (negativeListener != null) {
                        negativeListener.onClick(((AlertDialog) dialog).getButton(which));
                    }
                }
            });
        }
        return builder.create();
    }
}
