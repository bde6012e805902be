/*
 * Builds an order detail view on the shared cancel layout. initView styles one action button and
 * turns it into a review entry when the order has no comment yet. onCreateView then appends the
 * base bottom panel and sets the two bottom buttons. A click on the action button dispatches on
 * tag, and an OK result for request code 1 clears the order model and reloads it.
 */
package com.raltalia.android.shortrent.pages.order.detail.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.order.OrderComment;
import com.raltalia.android.shortrent.pages.order.detail.data.OrderDetailModel;

@SuppressLint("ValidFragment")
public class OrderCanceledEarlyCheckoutFragment extends
		OrderDetailBaseFragment implements View.OnClickListener {
	/**
	 * 如果标签是-1，就不做操作, 0 表示评论操作，1 表示分享活动
	 * 
	 */
	private int tag = -1;

	private LinearLayout layoutContent;

	private Button button;

	public OrderCanceledEarlyCheckoutFragment(OrderDetailModel orderDetailModel) {
		// Sets the inherited isSpecial flag at construction, before any view is built.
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
		button.setTextColor(getResources().getColor(R.color.TextColorWhite));
		button.setBackgroundResource(R.drawable.btn_contact_landlord_selector);
		button.setOnClickListener(this);

		// 尚未评价时显示评论入口
		OrderComment orderComment = orderDetailInfo.getComment();

		// Only a missing comment switches the button to review mode with tag 0. When a comment
		// exists, tag stays -1, the layout's own text remains and clicks on the button do nothing.
		if (orderComment == null) {
			button.setText("评价房源");
			tag = 0;
		}

		return cancel;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);

		// layoutContent is filled by initView, so this relies on super.onCreateView having run it
		// first. A null bottom panel is skipped.
		View bottomView = createBottomPanelView(inflater);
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
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1 with RESULT_OK reloads. The current info is set to null before
		// loadData is called, and any other result is ignored.
		if (resultCode == Activity.RESULT_OK && requestCode == 1) {
			orderDetailModel.setOrderDetailInfo(null);
			orderDetailModel.loadData();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == button) {

			// Tag -1 means no action, 0 opens commenting, and 1 shares the current order info.
			if (tag != -1) {
				if (tag == 0) {
					commentAction();
				} else if (tag == 1) {
					onShareAction(orderDetailInfo);
				}
			}
		} else {
			super.onClick(v);
		}
	}
}
