/*
 * Builds a detail view on the shared cancel layout, and its action button opens the process
 * result. The base bottom panel is appended into the content area. After that, the base bottom bar
 * is set to GONE, so the action button becomes the path to the result. Clicks on any other view go
 * to the base fragment's handler.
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
public class OrderCanceledUnnormalFragment extends OrderDetailBaseFragment
		implements View.OnClickListener {

	private LinearLayout layoutContent;
	private Button button;

	public OrderCanceledUnnormalFragment(OrderDetailModel orderDetailModel) {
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
		button.setText("查看处理方案");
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

		// Runs after the panel is added, and it is the only bottom-bar change this fragment makes.
		setBottomVisibile(View.GONE);

		return view;
	}

	@Override
	public void onClick(View v) {
		if (v == button) {
			viewProcessResultAction();
		} else {
			super.onClick(v);
		}
	}

}
