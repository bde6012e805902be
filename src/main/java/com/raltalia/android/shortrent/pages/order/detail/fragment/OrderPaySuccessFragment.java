/*
 * Order detail view after payment, with a contact-landlord button and a navigate row whose
 * visibility decides how the landlord is contacted. initView inflates the pay-success layout,
 * wires both controls to this fragment and calls configBottomView, which reads the order's page
 * button type. onCreateView then appends the bottom and state panels, shows a nonzero consult
 * price, and refreshes the bottom and cancel controls. onClick checks the navigate row's
 * visibility at click time, so the type chosen in configBottomView also selects the contact
 * action.
 */
package com.raltalia.android.shortrent.pages.order.detail.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.pages.order.detail.data.OrderDetailModel;

/**
 * 付款成功页面
 * 
 */
public class OrderPaySuccessFragment extends OrderDetailBaseFragment {
	private Button btnContactLandlord;

	private LinearLayout layoutContent;

	private RelativeLayout layoutNavigate;

	private View ll_confer_price;

	private TextView tv_confer_price;

	public OrderPaySuccessFragment(OrderDetailModel orderDetailModel) {
		super(orderDetailModel);
		isSpecial = true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		View bottomPanel = createBottomPanelView(inflater);
		if (bottomPanel != null) {
			// layoutContent is set in initView, so this relies on super.onCreateView having called
			// it first.
			layoutContent.addView(bottomPanel);
		}
		View statePanel = createOrderStateView(inflater);
		if (statePanel != null) {
			layoutContent.addView(statePanel);
		}
		// A nonzero price such as 350 shows as 350元/晚 and is also logged. A zero price leaves the
		// row as inflated.
		if (orderDetailInfo != null
				&& orderDetailInfo.getConsultPrice() != 0L) {
			ll_confer_price.setVisibility(View.VISIBLE);
			tv_confer_price.setText(orderDetailInfo.getConsultPrice() + "元/晚");
			Log.i("OrderPaySuccess", "商议价格：：：" + orderDetailInfo.getConsultPrice());
		}else{
			Log.i("OrderPaySuccess", "商议价格else：：：" + orderDetailInfo.getConsultPrice());
		}


		updateBottomBtn();
		updateCancelOrder();
		return view;
	}

	@Override
	protected ViewGroup initView(LayoutInflater inflater) {
		FrameLayout layout = (FrameLayout) inflater.inflate(
				R.layout.order_detail_pay_success_fragment, null, false);
		layoutContent = (LinearLayout) layout
				.findViewById(R.id.layout_content);
		btnContactLandlord = (Button) layout
				.findViewById(R.id.btn_order_detail_contact_landlord);
		layoutNavigate = (RelativeLayout) layout
				.findViewById(R.id.layout_order_detail_navigate);

		// Both listeners point at this fragment, and onClick tells them apart by object reference.
		btnContactLandlord.setOnClickListener(this);
		layoutNavigate.setOnClickListener(this);
		ll_confer_price = layout.findViewById(R.id.ll_confer_price);
		tv_confer_price = (TextView) layout.findViewById(R.id.tv_confer_price);

		// Must follow the findViewById calls above, because configBottomView changes the views
		// they assign.
		configBottomView();
		return layout;
	}

	/**
	 * Maps the page button type to the bottom layout. Type 2 shows the contact button and hides
	 * the navigate row. Type 3 and every other value show the navigate row and relabel the contact
	 * button with the landlord-phone string. The contact button's visibility is left as inflated
	 * in those cases.
	 */
	private void configBottomView() {
		int type = orderDetailInfo.getOrderPageButtonType();
		switch (type) {
		case 2:
			btnContactLandlord.setVisibility(View.VISIBLE);
			layoutNavigate.setVisibility(View.GONE);
			break;
		case 3:
			layoutNavigate.setVisibility(View.VISIBLE);
			layoutNavigate.setVisibility(View.VISIBLE);
			btnContactLandlord.setText(R.string.order_page_landlord_phone);
			break;
		default:
			layoutNavigate.setVisibility(View.VISIBLE);
			layoutNavigate.setVisibility(View.VISIBLE);
			btnContactLandlord.setText(R.string.order_page_landlord_phone);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		if (v == btnContactLandlord) {
			// Type 2 hides the navigate row, so a click takes contactLandlordAction. Type 3 and
			// other types keep the row visible and take contactLandlordAction2.
			if (layoutNavigate.getVisibility() == View.VISIBLE) {
				contactLandlordAction2();
			} else {
				contactLandlordAction();
			}
		} else if (v == layoutNavigate) {
			navigateAction();
		} else {
			super.onClick(v);
		}
	}
}
