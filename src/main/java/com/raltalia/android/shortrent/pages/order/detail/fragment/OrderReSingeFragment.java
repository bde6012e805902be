/*
 * Minimal order detail view with a single reorder button. initView inflates the re-single layout
 * and registers the button, and onCreateView returns the base result unchanged. It builds no
 * bottom panel, state panel or consult-price row, and it leaves isSpecial unset.
 */
package com.raltalia.android.shortrent.pages.order.detail.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.pages.order.detail.data.OrderDetailModel;

/**
 * 点击重新下单的订单详细页
 * 
 */
public class OrderReSingeFragment extends OrderDetailBaseFragment {
	private Button btnReOrder;

	public OrderReSingeFragment(OrderDetailModel orderDetailModel) {
		super(orderDetailModel);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected ViewGroup initView(LayoutInflater inflater) {
		FrameLayout layout = (FrameLayout) inflater.inflate(
				R.layout.order_detail_re_single_fragment, null, false);
		btnReOrder = (Button) layout.findViewById(R.id.btn_order_detail_re_single);
		btnReOrder.setOnClickListener(this);
		return layout;
	}

	@Override
	public void onClick(View v) {
		// Only btnReOrder is handled. Unlike the sibling screens, clicks from other views are not
		// forwarded to super.onClick.
		if (v == btnReOrder) {
			reorderAction();
		}
	}
}
