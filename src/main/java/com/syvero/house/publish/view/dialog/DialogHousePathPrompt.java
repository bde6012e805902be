/*
 * Shows a one-time prompt about making a house path. showIfNotShown checks a stored boolean, and
 * every dismissal writes that boolean, so once either button closes the dialog it is not shown
 * again. The make button opens the introduction screen through the parent fragment and then
 * dismisses.
 */
package com.syvero.house.publish.view.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.house.publish.path.v.activity.HousePathIntroductionActivity;
import com.syvero.tav.asm.dialog.TAVDialogFragmentV4;

import unnamed.AppPreferences;
import androidx.fragment.app.FragmentManager;
import unnamed.PublishHouseResIds;

public class DialogHousePathPrompt extends TAVDialogFragmentV4 {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Not cancelable, so the back key cannot close it and only the two buttons do.
		setCancelable(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().setCanceledOnTouchOutside(false);
		// If the dialog or its window is null, the exception is logged and the default background
		// stays.
		try {
			getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		final View view = inflater.inflate(PublishHouseResIds.LayoutIds.dialog_house_path_prompt, null);
		view.findViewById(PublishHouseResIds.ViewIds.text_button_make).setOnClickListener(makeClickListener);
		view.findViewById(PublishHouseResIds.ViewIds.image_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TASMDispatcher.dispatchVirtualMethod(this, v,
						"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
				dismiss();
			}
		});
		return view;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// Runs on every dismissal, whichever button caused it, and marks the prompt as shown.
		AppPreferences.getInstance().putBoolean("house_path_make_dialog_has_show", true);
	}

	public void showIfNotShown(FragmentManager fragmentManagerV4) {
		final AppPreferences preferences = AppPreferences.getInstance();
		final boolean b = preferences.getBoolean("house_path_make_dialog_has_show", false);
		// Nothing here clears the flag, so once it is set, later calls return without showing.
		if (b) return;

		super.show(fragmentManagerV4, "DialogHousePathPrompt");
	}

	private View.OnClickListener makeClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			TASMDispatcher.dispatchVirtualMethod(this, v,
					"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
			try {
				// If launch throws, the exception is logged and dismiss is skipped, so the dialog
				// stays open.
				HousePathIntroductionActivity.launch(getParentFragment(), 3);
				dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
}
