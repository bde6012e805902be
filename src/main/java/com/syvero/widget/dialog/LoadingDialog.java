/*
 * Builds a plain dialog around a progress bar and marks the fragment non-cancelable, so back
 * presses and outside taps leave it up. It is shown under the fixed tag loading_dialog and closed
 * with dismiss.
 */
package com.syvero.widget.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentManager;

/** A spinner that the user cannot cancel, shown while a request runs; tells a listener when it is dismissed. */
public class LoadingDialog extends BaseDialogFragment {

    private DialogInterface.OnDismissListener dismissListener;

    public static LoadingDialog newInstance() {
        return new LoadingDialog();
    }

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        dialog.setContentView(new ProgressBar(requireContext()));
        setCancelable(false);
        return dialog;
    }

    public void show(FragmentManager manager) {
        safeShow(manager, "loading_dialog");
    }

    @Override
    public void dismiss() {
        // Dismissing only when added lets callers call dismiss when the dialog was never shown or
        // is already gone; allowing state loss avoids failing after the activity has saved its
        // state.
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener runs after the base class has done its own dismiss handling.
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }
}
