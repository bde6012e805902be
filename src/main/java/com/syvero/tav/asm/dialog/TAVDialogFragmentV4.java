package com.syvero.tav.asm.dialog;

import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * The base of the syvero dialog fragments (androidx DialogFragment): showing that survives a saved
 * state, a toast helper and a simple loading state.
 */
public class TAVDialogFragmentV4 extends DialogFragment {

    private LoadingDialogFragment loading;

    /** Shows the dialog unless it is already added; allowed after the host saved its state. */
    public void safeShow(FragmentManager manager, String tag) {
        if (manager == null || isAdded()) {
            return;
        }
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    public void showToast(CharSequence text) {
        if (getActivity() != null && text != null && text.length() > 0) {
            Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
        }
    }

    protected void showLoading() {
        if (!isAdded() || (loading != null && loading.isAdded())) {
            return;
        }
        loading = new LoadingDialogFragment();
        loading.safeShow(getChildFragmentManager(), "tav_loading");
    }

    public void dismissLoading() {
        if (loading != null) {
            loading.dismissAllowingStateLoss();
        }
        loading = null;
    }

    protected void hideLoading() {
        dismissLoading();
    }

    /** A spinner that cannot be cancelled by the user. */
    public static class LoadingDialogFragment extends TAVDialogFragmentV4 {
        @Override
        public android.app.Dialog onCreateDialog(android.os.Bundle savedInstanceState) {
            android.app.Dialog dialog = new android.app.Dialog(requireContext());
            dialog.setContentView(new android.widget.ProgressBar(requireContext()));
            setCancelable(false);
            return dialog;
        }
    }
}
