/*
 * Shows an order detail view built from the pay-success layout. The layout has two tappable views,
 * and initView wires both to this fragment's onClick, which hands them to contactLandlordAction
 * and navigateAction. onCreateView hides the base bottom bar, and clicks on any other view fall
 * through to the base handler. The constructor leaves isSpecial untouched.
 */
package com.raltalia.android.shortrent.pages.order.detail.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.pages.order.detail.data.OrderDetailModel;

/**
 * 已经入住 
 * 
 */
public class OrderCheckInFragment extends OrderDetailBaseFragment {

	private Button btnContactLandlord;

	private RelativeLayout layoutNavigate;

	public OrderCheckInFragment(OrderDetailModel orderDetailModel) {
		super(orderDetailModel);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);

		setBottomVisibile(View.GONE);

		return view;
	}

	@Override
	protected ViewGroup initView(LayoutInflater inflater) {
		FrameLayout top = (FrameLayout) inflater.inflate(
				R.layout.order_detail_pay_success_fragment, null, false);
		btnContactLandlord = (Button) top
				.findViewById(R.id.btn_order_detail_contact_landlord);
		// Passing this works only because the base fragment is a click listener, since this class
		// declares no listener interface of its own.
		btnContactLandlord.setOnClickListener(this);

		layoutNavigate = (RelativeLayout) top
				.findViewById(R.id.layout_order_detail_navigate);
		layoutNavigate.setOnClickListener(this);

		return top;
	}

	@Override
	public void onClick(View v) {
		if (v == btnContactLandlord) {
			contactLandlordAction();
		} else if (v == layoutNavigate) {
			navigateAction();
		} else {
			super.onClick(v);
		}

	}

}
