package com.syvero.widget.dialog;

import com.syvero.tav.asm.dialog.TAVDialogFragmentV4;

/** The base of the widget and share dialogs (see TAVDialogFragmentV4). */
public class BaseDialogFragment extends TAVDialogFragmentV4 {
}
