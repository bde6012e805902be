/*
 * Full-screen dialog that inflates the fragment_lz_prompt layout; its only wired behavior is the
 * back button, which dismisses it.
 */
package com.syvero.hotel.business.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.R;

public class PassportPromptDialogFragment extends FullScreenDialogFragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_lz_prompt, container, false);
		view.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
				dismiss();
			}
		});
		return view;
	}
}
