/*
 * Builds an Android AlertDialog inside a dialog fragment from the text and listeners that the
 * newInstance factories or Builder store on the instance. onCreateDialog reads those fields when
 * the dialog is made, so they must be set before show. show(Context) reaches the fragment manager
 * through a FragmentActivity. For each button, click turns the stored View.OnClickListener into
 * the DialogInterface listener that AlertDialog needs.
 */
package com.syvero.project.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.syvero.widget.dialog.BaseDialogFragment;

/**
 * The confirm dialog of the merchant (project) screens: an optional title, a message, a positive
 * button and an optional negative one. A button's click listener runs before the dialog closes;
 * a button without text is not shown.
 */
public class ConfirmDialog extends BaseDialogFragment {

    /**
     * These fields are filled by the factories and Builder before the dialog is shown.
     * onCreateDialog reads them, and a null or empty title, positiveText or negativeText leaves
     * that part out.
     */
    private String title;
    private String message;
    private String positiveText;
    private String negativeText;
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;

    /**
     * Message and one button with no listener, so tapping the button only closes the dialog. The
     * empty title means no title is set.
     */
    public static ConfirmDialog newInstance(String message, String confirmText) {
        return newInstance(message, "", confirmText, null);
    }

    public static ConfirmDialog newInstance(String message, String confirmText, View.OnClickListener confirmListener) {
        return newInstance(message, "", confirmText, confirmListener);
    }

    /**
     * Every factory ends in this one or in the six-argument one below. The single-button forms
     * pass "" as the title, which TextUtils.isEmpty treats as no title.
     */
    public static ConfirmDialog newInstance(String message, String title, String confirmText,
                                            View.OnClickListener confirmListener) {
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.message = message;
        dialog.title = title;
        dialog.positiveText = confirmText;
        dialog.positiveListener = confirmListener;
        return dialog;
    }

    public static ConfirmDialog newInstance(String message, String title, String confirmText,
                                            View.OnClickListener confirmListener, String cancelText,
                                            View.OnClickListener cancelListener) {
        // Reuses the four-argument factory for the message, title and positive button, then adds
        // the negative button's text and listener.
        ConfirmDialog dialog = newInstance(message, title, confirmText, confirmListener);
        dialog.negativeText = cancelText;
        dialog.negativeListener = cancelListener;
        return dialog;
    }

    public static ConfirmDialog newInstance(String message, String confirmText, View.OnClickListener confirmListener,
                                            String cancelText, View.OnClickListener cancelListener) {
        return newInstance(message, "", confirmText, confirmListener, cancelText, cancelListener);
    }

    /** The two-button dialog with the cancel button first, as the merchant pages call it. */
    public static ConfirmDialog newCancelFirstInstance(String title, String message, String cancelText, View.OnClickListener cancelListener,
                                  String confirmText, View.OnClickListener confirmListener) {
        // Only the parameter order differs from the six-argument factory. cancelText still becomes
        // the negative button and confirmText the positive one.
        return newInstance(message, title, confirmText, confirmListener, cancelText, cancelListener);
    }

    public static ConfirmDialog newTitleInstance(String message, String title, String confirmText) {
        return newInstance(message, title, confirmText, null);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The message is always set, even when it is null or empty.
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext()).setMessage(message);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(positiveText)) {
            builder.setPositiveButton(positiveText, click(positiveListener));
        }
        if (!TextUtils.isEmpty(negativeText)) {
            builder.setNegativeButton(negativeText, click(negativeListener));
        }
        return builder.create();
    }

    /**
     * With a null listener the button only closes the dialog. A non-null listener receives the
     * fragment's getView() as its View argument.
     */
    private DialogInterface.OnClickListener click(final View.OnClickListener listener) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onClick(getView());
                }
            }
        };
    }

    /** Shows the dialog on the given screen; a context that is no FragmentActivity shows nothing. */
    public void show(Context context) {
        // The cast happens only after the instanceof check, so a plain Context cannot throw a
        // ClassCastException here.
        if (context instanceof FragmentActivity) {
            show(((FragmentActivity) context).getSupportFragmentManager());
        }
    }

    public static class Builder {
        /**
         * One Builder fills a single dialog instance, so calling build twice returns the same
         * object. The title and the negative listener stay unset this way: no title is shown, and
         * a negative button with text only closes the dialog.
         */
        private final ConfirmDialog dialog = new ConfirmDialog();

        public Builder setMessage(String message) {
            dialog.message = message;
            return this;
        }

        public Builder setPositiveText(String text) {
            dialog.positiveText = text;
            return this;
        }

        public Builder setNegativeText(String text) {
            dialog.negativeText = text;
            return this;
        }

        public Builder setPositiveClickListener(View.OnClickListener listener) {
            dialog.positiveListener = listener;
            return this;
        }

        public ConfirmDialog build() {
            return dialog;
        }
    }
}
