package com.syvero.hotel.business.order;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.syvero.tav.asm.dialog.TAVDialogFragmentV4;

/**
 * The base of the booking dialogs: a dialog without title that fills the screen. Subclasses build
 * their content in onCreateView and read the host through {@link #hostContext}; the loading
 * spinner comes from TAVDialogFragmentV4.
 */
public class FullScreenDialogFragment extends TAVDialogFragmentV4 {

    /** The activity the dialog is attached to; set in onAttach (both names are read). */
    protected Context hostContext;
    protected Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostContext = context;
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            }
        }
    }
}
