package com.syvero.widget.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentManager;

/**
 * The loading indicator of the syvero screens: a spinner dialog that the user cannot cancel.
 * show adds it once to a fragment manager (also after the host saved its state); dismiss closes it
 * and does nothing when it is not shown; the dismiss listener hears each closing.
 */
public class LoadingDialog extends BaseDialogFragment {

    private DialogInterface.OnDismissListener dismissListener;

    public static LoadingDialog newInstance() {
        return new LoadingDialog();
    }

    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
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
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }
}
