/*
 * Order detail view whose common button dials a fixed phone number instead of acting on the order.
 * initView inflates the shared cancel layout and caches layoutContent, the button and the
 * consult-price row. onCreateView then appends the bottom panel and the order-state panel to
 * layoutContent, shows the consult price when one is set, and refreshes the bottom and cancel
 * controls through base methods. Clicks on any other view go to the base onClick.
 */
package com.raltalia.android.shortrent.pages.order.detail.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.pages.order.detail.data.OrderDetailModel;

/**
 * 商议
 * 
 */

public class OrderContactMayiFragment extends OrderDetailBaseFragment implements
		View.OnClickListener {
	private LinearLayout layoutContent;
	private Button button;
	private View ll_confer_price;
	private TextView tv_confer_price;

	public OrderContactMayiFragment(OrderDetailModel orderDetailModel) {
		super(orderDetailModel);
		// Sets the inherited isSpecial flag, as every screen built on the cancel layout here does.
		isSpecial = true;
	}

	@Override
	protected ViewGroup initView(LayoutInflater inflater) {
		FrameLayout layout = (FrameLayout) inflater.inflate(
				R.layout.order_detail_cancel_fragment, null, false);
		layoutContent = (LinearLayout) layout
				.findViewById(R.id.layout_content);
		button = (Button) layout.findViewById(R.id.btn_order_detail_common);
		button.setOnClickListener(this);
		button.setText("联系蚂蚁");
		ll_confer_price = layout.findViewById(R.id.ll_confer_price);
		tv_confer_price = (TextView) layout.findViewById(R.id.tv_confer_price);
		return layout;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		View bottomPanel = createBottomPanelView(inflater);
		if (bottomPanel != null) {
			// layoutContent is assigned only in initView, so this relies on super.onCreateView
			// having run it already. The bottom panel is added before the state panel, which fixes
			// their order on screen.
			layoutContent.addView(bottomPanel);
		}
		View statePanel = createOrderStateView(inflater);
		if (statePanel != null) {
			layoutContent.addView(statePanel);
		}

		// A price of 0 leaves the row as inflated. For example, a consult price of 280 shows as
		// 280元/晚.
		if (orderDetailInfo != null
				&& orderDetailInfo.getConsultPrice() != 0L) {
			ll_confer_price.setVisibility(View.VISIBLE);
			tv_confer_price.setText(orderDetailInfo.getConsultPrice() + "元/晚");
		}

		updateBottomBtn();
		updateCancelOrder();
		return v;
	}

	@Override
	public void onClick(View v) {
		if (v == button) {
			// The number comes from a string resource, not from the order, so every order shows
			// the same number.
			String callNumber = getString(R.string.mayi_phone_number);
			showDialDialog(callNumber);
		} else {
			super.onClick(v);
		}
	}

}
