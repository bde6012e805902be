/*
 * Order detail view that only configures the base bottom buttons once the base view is built. The
 * left button contacts the landlord, the large center button shows the wait-for-confirmation
 * action, and the right button is set to no action. It overrides neither initView nor onClick, so
 * its layout and click handling come from the base.
 */
package com.raltalia.android.shortrent.pages.order.detail.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltalia.android.shortrent.pages.order.detail.data.OrderDetailModel;

/**
 * 等待房东确认
 * 
 */
@SuppressLint("ValidFragment")
public class OrderWaitConfirmFragment extends OrderDetailBaseFragment {
	public OrderWaitConfirmFragment(OrderDetailModel orderDetailModel) {
		super(orderDetailModel);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);

		updateButton(getBtnBottomLeft(), BottomButtonAction.ContactLandlord);
		updateButton(getBtnBottomLargeCenter(), BottomButtonAction.WaitConfrim);
		updateButton(getBtnBottomRight(), BottomButtonAction.None);

		return v;
	}
}
