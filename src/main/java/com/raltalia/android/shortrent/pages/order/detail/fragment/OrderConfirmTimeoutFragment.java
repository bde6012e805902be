/*
 * Builds a detail view on the shared cancel layout, and its action button searches for other
 * rooms. After the base view is created, the bottom panel is appended into the content area and
 * the base bottom bar is set to GONE. The constructor sets isSpecial. Clicks on views other than
 * the action button go to the base fragment's handler.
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

/**
 * 确认超时
 * 
 */
@SuppressLint("ValidFragment")
public class OrderConfirmTimeoutFragment extends OrderDetailBaseFragment
		implements View.OnClickListener {

	private LinearLayout layoutContent;
	private Button button;

	public OrderConfirmTimeoutFragment(OrderDetailModel orderDetailModel) {
		super(orderDetailModel);
		isSpecial = true;
	}

	@Override
	protected ViewGroup initView(LayoutInflater inflater) {
		FrameLayout view = (FrameLayout) inflater.inflate(
				R.layout.order_detail_cancel_fragment, null, false);
		layoutContent = (LinearLayout) view.findViewById(R.id.layout_content);
		button = (Button) view.findViewById(R.id.btn_order_detail_common);
		button.setOnClickListener(this);
		button.setText("寻找其它房源");
		return view;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);

		// layoutContent must already be set by initView at this point, so this relies on
		// super.onCreateView running it. A null panel is skipped.
		View bottomView = createBottomPanelView(inflater);
		if (bottomView != null) {
			layoutContent.addView(bottomView);
		}

		setBottomVisibile(View.GONE);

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
