/*
 * Base dialog fragment that records the host activity and, when nested under a BaseFragment, that
 * parent. It routes dialog creation through an overridable hook so every dialog gets this fragment
 * as its key listener.
 */
package com.syvero.libs.view.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import com.syvero.tav.asm.dialog.TAVDialogFragmentV4;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;

public class DialogFragment extends TAVDialogFragmentV4 implements DialogInterface.OnKeyListener {
	protected Context hostActivity;
	protected BaseFragment baseParentFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hostActivity = getActivity();
		Fragment parentFragment = getParentFragment();
		// Set only when the dialog is shown through a BaseFragment's child fragment manager, as
		// showInFragment does; otherwise it stays null.
		if (parentFragment != null && parentFragment instanceof BaseFragment) {
			this.baseParentFragment = (BaseFragment) parentFragment;
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Subclasses override createDialog rather than onCreateDialog, so the key listener is
		// still attached.
		Dialog dialog = createDialog(savedInstanceState);
		dialog.setOnKeyListener(this);
		return dialog;
	}

	protected Dialog createDialog(Bundle savedInstanceState) {
		return super.onCreateDialog(savedInstanceState);
	}

	public void showInFragment(BaseFragment fragment) {
		showDialog(fragment.getChildFragmentManager());
	}

	public void showDialog(FragmentManager fragmentManagerWrapper) {
		// The tag is the runtime class name, so each subclass gets its own tag.
		super.show(fragmentManagerWrapper, getClass().getName());
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Returning false leaves every key to the dialog's default handling.
		return false;
	}
}
