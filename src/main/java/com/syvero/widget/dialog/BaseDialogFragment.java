package com.syvero.widget.dialog;

import com.syvero.tav.asm.dialog.TAVDialogFragmentV4;

/** The base of the widget and share dialogs (see TAVDialogFragmentV4). */
public class BaseDialogFragment extends TAVDialogFragmentV4 {

    /** Shows the dialog under its class name (see safeShow). */
    public void safeShow(androidx.fragment.app.FragmentManager manager) {
        safeShow(manager, getClass().getName());
    }

    public void show(androidx.fragment.app.FragmentManager manager) {
        safeShow(manager);
    }

    public void showDialog(androidx.fragment.app.FragmentManager manager) {
        safeShow(manager);
    }

    /**
     * Shows the dialog from a page that hands the activity's platform fragment manager: a bridge
     * fragment joins it and, once attached, shows the dialog in the activity's support manager.
     */
    public void show(android.app.FragmentManager manager) {
        ShowBridge bridge = new ShowBridge();
        bridge.dialog = this;
        manager.beginTransaction().add(bridge, getClass().getName() + ".bridge").commitAllowingStateLoss();
    }

    public void show(android.app.FragmentManager manager, String tag) {
        show(manager);
    }

    public static class ShowBridge extends android.app.Fragment {
        BaseDialogFragment dialog;

        @Override
        public void onAttach(android.content.Context context) {
            super.onAttach(context);
            if (dialog != null && context instanceof androidx.fragment.app.FragmentActivity) {
                dialog.safeShow(((androidx.fragment.app.FragmentActivity) context).getSupportFragmentManager());
            }
            dialog = null;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
