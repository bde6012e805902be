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
}
