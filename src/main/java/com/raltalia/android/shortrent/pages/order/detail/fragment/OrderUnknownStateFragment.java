/*
 * Order detail view that reuses the pay-wait layout and sets each of the left, large center and
 * right bottom buttons to BottomButtonAction.None after the base view is built.
 */
package com.raltalia.android.shortrent.pages.order.detail.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.pages.order.detail.data.OrderDetailModel;

public class OrderUnknownStateFragment extends OrderDetailBaseFragment {

	public OrderUnknownStateFragment(OrderDetailModel orderDetailModel) {
		super(orderDetailModel);
	}

	@Override
	protected ViewGroup initView(LayoutInflater inflater) {
		// No views are looked up or wired here. Because onClick is not overridden either, click
		// handling is whatever the base provides.
		FrameLayout layout = (FrameLayout) inflater.inflate(
				R.layout.order_detail_pay_wait_fragment, null, false);
		return layout;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		updateButton(getBtnBottomLeft(), BottomButtonAction.None);
		updateButton(getBtnBottomLargeCenter(), BottomButtonAction.None);
		updateButton(getBtnBottomRight(), BottomButtonAction.None);
		return v;
	}

}
