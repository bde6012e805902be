/*
 * Full-screen dialog that lists cancellation rules in a UnitDetailCancelRuleView and closes from
 * its back button. Rules given before the view exists wait in a field and are applied in
 * onCreateView; rules given later go straight to the view.
 */
package com.syvero.hotel.business.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.R;
import com.syvero.hotel.business.product.model.HouseCancelRulesModel;
import com.syvero.hotel.business.product.widget.UnitDetailCancelRuleView;

import java.util.List;

public class OrderCancelRuleDialogFragment extends FullScreenDialogFragment {
	private UnitDetailCancelRuleView cancelRuleView;
	private List<HouseCancelRulesModel> cancelRules;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.order_cancel_rule_dialog, container, false);
		view.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
				dismiss();
			}
		});
		cancelRuleView = (UnitDetailCancelRuleView) view.findViewById(R.id.unit_cancel_rules_layout);
		// initView runs before the first setData; the second argument is always null in this
		// class.
		cancelRuleView.initView();
		cancelRuleView.setData(cancelRules, null);
		return view;
	}

	/**
	 * Uses the view's presence to choose the path: with the view bound, the list goes directly to
	 * it and the field is left unchanged.
	 */
	public void setCancelRules(List<HouseCancelRulesModel> cancelRules){
		if(cancelRuleView != null){
			cancelRuleView.setData(cancelRules, null);
		}else{
			this.cancelRules = cancelRules;
		}
	}

}
