/*
 * Order detail view whose common button searches for other listings. The base bottom buttons are
 * set to reorder on the left and to no action on the right. initView inflates the shared cancel
 * layout. onCreateView appends the bottom panel to layoutContent and then configures the left and
 * right buttons through updateButton. No state panel or consult-price row is added.
 */
package com.raltalia.android.shortrent.pages.order.detail.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.pages.order.detail.data.OrderDetailModel;

/**
 * 住客取消
 * 
 */
public class OrderTenantCancelFragment extends OrderDetailBaseFragment implements
		View.OnClickListener {
	private LinearLayout layoutContent;
	private Button button;

	public OrderTenantCancelFragment(OrderDetailModel orderDetailModel) {
		super(orderDetailModel);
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
		button.setText("寻找其它房源");
		return layout;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		View bottomPanel = createBottomPanelView(inflater);
		if (bottomPanel != null) {
			layoutContent.addView(bottomPanel);
		}
		// Only the left and right buttons are configured. The large center button keeps whatever
		// state the base gave it.
		updateButton(getBtnBottomLeft(), BottomButtonAction.ReOrder);
		updateButton(getBtnBottomRight(), BottomButtonAction.None);
		return v;
	}

	/**
	 * 搜索其它房源
	 */
	@Override
	public void onClick(View v) {
		// The common button searches rather than reorders; reordering is offered on the
		// bottom-left button instead.
		if (v == button) {
			searchOtherRooms();
		} else {
			super.onClick(v);
		}
	}
}
