/*
 * Builds a detail view on the shared cancel layout, and its action button always searches for
 * other rooms. onCreateView appends the bottom panel and then the order state view into the
 * content area. It reveals the discounted nightly price when the order has one, then asks the base
 * class to refresh the bottom buttons and the cancel option. Other clicks fall through to the base
 * fragment.
 */
package com.raltalia.android.shortrent.pages.order.detail.fragment;

import android.annotation.SuppressLint;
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

@SuppressLint("ValidFragment")
public class OrderCanceledOOSFragment extends OrderDetailBaseFragment implements
		View.OnClickListener {

	private LinearLayout layoutContent;
	private Button button;

	// 优惠价格
	private View ll_confer_price;
	// 优惠价格
	private TextView tv_confer_price;

	public OrderCanceledOOSFragment(OrderDetailModel orderDetailModel) {
		super(orderDetailModel);
		isSpecial = true;
	}

	@Override
	protected ViewGroup initView(LayoutInflater inflater) {
		FrameLayout cancel = (FrameLayout) inflater.inflate(
				R.layout.order_detail_cancel_fragment, null, false);
		layoutContent = (LinearLayout) cancel
				.findViewById(R.id.layout_content);
		button = (Button) cancel.findViewById(R.id.btn_order_detail_common);
		button.setOnClickListener(this);
		button.setText("寻找其它房源");
		// 优惠价格
		ll_confer_price = cancel.findViewById(R.id.ll_confer_price);
		// The price row starts in whatever visibility the layout gives it, and onCreateView may
		// reveal it later.
		tv_confer_price = (TextView) cancel.findViewById(R.id.tv_confer_price);
		return cancel;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);

		View bottomView = createBottomPanelView(inflater);
		if (bottomView != null) {
			layoutContent.addView(bottomView);
		}
		// The state view is added after the bottom panel, so it follows the panel in the content
		// layout. A null state view is left out.
		View stateView = createOrderStateView(inflater);
		if (stateView != null) {
			layoutContent.addView(stateView);
		}

		// 优惠价
		if (orderDetailInfo != null && orderDetailInfo.getConsultPrice() != 0) {
			// The row is shown only when order info exists and the consult price is nonzero. For
			// example, a price of 298 is displayed as 298 followed by the per-night suffix; a
			// price of 0 leaves the row untouched.
			ll_confer_price.setVisibility(View.VISIBLE);
			tv_confer_price.setText(orderDetailInfo.getConsultPrice() + "元/晚");
		}
		updateBottomBtn();
		updateCancelOrder();
		return view;
	}

	@Override
	public void onClick(View v) {
		if (v == button) {
			searchOtherRooms();
		} else {
			super.onClick(v);
		}
	}

}
