package com.syvero.libs.view.base;

import android.app.Dialog;
import android.os.Bundle;

/**
 * Dialog fragment whose subclasses build their dialog in createDialogInner; the base class still
 * attaches its key listener to it.
 */
public abstract class DialogFragmentZhao extends DialogFragment {

    @Override
    protected Dialog createDialog(Bundle savedInstanceState) {
        return createDialogInner(savedInstanceState);
    }

    public abstract Dialog createDialogInner(Bundle savedInstanceState);
}
