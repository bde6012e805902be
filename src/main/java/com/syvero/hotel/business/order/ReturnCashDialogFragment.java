/*
 * Full-screen dialog that shows one cash amount after the unit string and closes from its back
 * view; the amount can be set before or after the view exists and survives recreation through the
 * saved state bundle.
 */
package com.syvero.hotel.business.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.R;

import unnamed.StringUtils;

public class ReturnCashDialogFragment extends FullScreenDialogFragment {

	private static final String KEY_AMOUNT = "amount";

	private float amount;

	private TextView amountText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Restores the value saved by onSaveInstanceState; with no saved bundle, the amount
		// already set through setAmount is kept.
		if (savedInstanceState != null) {
			amount = savedInstanceState.getFloat(KEY_AMOUNT, amount);
		}
		View root = inflater.inflate(R.layout.booking_dialog_return_cash, container, false);

		root.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TASMDispatcher.dispatchVirtualMethod(this, v,
						"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
				dismiss();
			}
		});

		amountText = (TextView) root.findViewById(R.id.text);

		amountText.setText(getResources().getString(R.string.unit) + StringUtils.format(amount, 2));

		return root;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putFloat(KEY_AMOUNT, amount);
	}

	/**
	 * Before onCreateView has run, amountText is null, so only the field is stored and
	 * onCreateView draws it later; after that, the text is updated at once.
	 */
	public void setAmount(float amount) {
		this.amount = amount;
		if (amountText != null) {
			amountText.setText(getResources().getString(R.string.unit) + StringUtils.format(this.amount, 2));
		}
	}
}
