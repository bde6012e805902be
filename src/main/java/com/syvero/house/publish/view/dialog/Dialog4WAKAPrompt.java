/*
 * Shows a prompt dialog only to users whose qualification model has the oversea flag set to 1, and
 * keeps a static flag recording whether the latest request showed it. Callers pass back the
 * instance that showWakaPrompt returned, so one dialog object is reused across calls. The dialog
 * has a close button and a button that opens an external download page.
 */
package com.syvero.house.publish.view.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.project.modle.UserQualificationModel;
import com.syvero.tav.asm.dialog.TAVDialogFragmentV4;

import androidx.fragment.app.FragmentManager;
import unnamed.PublishHouseResIds;
import unnamed.UserSessionManager;

public class Dialog4WAKAPrompt extends TAVDialogFragmentV4 {
	/**
	 * Static, so every instance shares it, and it reflects only the most recent showWakaPrompt
	 * call.
	 */
	private static boolean wakaPromptShown;

	public static Dialog4WAKAPrompt showWakaPrompt(FragmentManager fragmentManagerV4, Dialog4WAKAPrompt dialog4WakaPrompt) {
		final UserQualificationModel model = UserSessionManager.getUserQualification();
		// A null model, or any flag value other than 1, skips the dialog and clears the flag.
		if (model != null && model.getIsOversea() == 1) {
			if (dialog4WakaPrompt == null) {
				dialog4WakaPrompt = new Dialog4WAKAPrompt();
			}
			// Prevents calling show on a dialog that is already on screen.
			if (!dialog4WakaPrompt.isVisible()) {
				dialog4WakaPrompt.show(fragmentManagerV4, "waka");
			}
			wakaPromptShown = true;
		} else {
			wakaPromptShown = false;
		}
		return dialog4WakaPrompt;
	}

	public boolean isWakaPromptShown() {
		return wakaPromptShown;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final Dialog dialog = getDialog();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCanceledOnTouchOutside(false);
		final Window window = dialog.getWindow();
		if (window != null) {
			// The transparent window lets the inflated layout's own background set the visible
			// shape.
			window.setBackgroundDrawableResource(android.R.color.transparent);
		}
		final View view = inflater.inflate(PublishHouseResIds.LayoutIds.dialog_house_publish_waka_prompt, null);
		view.findViewById(PublishHouseResIds.ViewIds.image_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TASMDispatcher.dispatchVirtualMethod(this, v,
						"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
				dismiss();
			}
		});
		view.findViewById(PublishHouseResIds.ViewIds.text_button_make).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TASMDispatcher.dispatchVirtualMethod(this, v,
						"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
				// Fires a VIEW intent with an http URI, so the system hands the page to whichever
				// app handles web links.
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse("http://www.waka.life/app/download");
				intent.setData(content_url);
				startActivity(intent);
			}
		});
		return view;
	}
}
