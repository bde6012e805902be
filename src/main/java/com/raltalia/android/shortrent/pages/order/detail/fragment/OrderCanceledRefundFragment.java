/*
 * Builds a detail view on the shared cancel layout, with its action button fixed to searching
 * other rooms. After the base view is created, the bottom panel is appended into the content area.
 * The bottom buttons are then set: the left one to viewing the process result and the right one to
 * no action. Other clicks fall through to the base fragment.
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

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.pages.order.detail.data.OrderDetailModel;

@SuppressLint("ValidFragment")
public class OrderCanceledRefundFragment extends OrderDetailBaseFragment
		implements View.OnClickListener {

	private LinearLayout layoutContent;
	private Button button;

	public OrderCanceledRefundFragment(OrderDetailModel orderDetailModel) {
		super(orderDetailModel);
		// 设置为true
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
		return cancel;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);

		View bottomView = createBottomPanelView(inflater);
		// Relies on initView having filled layoutContent during super.onCreateView. A null bottom
		// panel is left out.
		if (bottomView != null) {
			layoutContent.addView(bottomView);
		}

		// 初始化按钮
		updateButton(getBtnBottomLeft(),
				OrderDetailBaseFragment.BottomButtonAction.ViewProcessResult);
		updateButton(getBtnBottomRight(),
				OrderDetailBaseFragment.BottomButtonAction.None);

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
