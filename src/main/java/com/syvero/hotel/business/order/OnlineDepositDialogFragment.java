/*
 * Full-screen dialog that shows an online deposit amount with two decimals and closes from its
 * back button. The amount lives in a field: it is saved to instance state under "depositAmount"
 * and restored in onCreateView, and setDepositAmount can supply it either before or after the view
 * exists.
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

public class OnlineDepositDialogFragment extends FullScreenDialogFragment {
	private float depositAmount;
	private TextView depositAmountText;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// The current field value is the default, so if the key is missing from the bundle the
			// amount already set is kept.
			depositAmount = savedInstanceState.getFloat("depositAmount", depositAmount);
		}
		View view = inflater.inflate(R.layout.fragment_order_online_deposit, container, false);
		view.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
				dismiss();
			}
		});

		depositAmountText = (TextView) view.findViewById(R.id.onlineDepositAmount);
		// The second argument asks for two decimal places; the same formatting is used in
		// setDepositAmount so both paths render alike.
		depositAmountText.setText(StringUtils.formatDecimal(depositAmount, 2));

		return view;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putFloat("depositAmount", depositAmount);
	}
	
	/**
	 * Before the view exists, the amount is stored for onCreateView. Afterwards it is also stored
	 * and goes straight to the text view.
	 */
	public void setDepositAmount(float depositAmount){
		this.depositAmount = depositAmount;
		if(depositAmountText != null){
			depositAmountText.setText(StringUtils.formatDecimal(depositAmount, 2));
		}
	}
	
}
