/*
 * Shows the screen seen after an order is submitted: a navigation bar with a back icon plus
 * buttons for order details and for contacting the landlord. onCreateView sets the layout before
 * the base call, initView looks up the views and configView sets the title and click listeners.
 * onActivityCreated reads the order from the "orderInfo" serializable argument, and both button
 * actions depend on it; without it they show a toast and stop. The back key and the bar's left
 * icon both finish the host activity.
 */
package com.raltalia.android.shortrent.pages.order.submit.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.order.OrderDetailInfo;
import com.raltalia.android.shortrent.chat.activity.message.activity.ChatMessageActivity;
import com.raltalia.android.shortrent.pages.order.detail.activity.OrderDetailActivity;
import com.raltalia.common.activitys.SBaseFragment;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.views.SNavigationBar;

public class OrderSubmitSuccessFragment extends SBaseFragment implements
		SNavigationBar.SNavigaionBarListener, View.OnClickListener {
	private SNavigationBar navigationBar;
	private Button btnOrderDetail;
	private Button btnContact;

	private OrderDetailInfo orderInfo;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setResource(R.layout.layout_order_submit_success);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initView(View rootView) {
		navigationBar = (SNavigationBar) rootView
				.findViewById(R.id.navigationbar);
		btnOrderDetail = (Button) rootView.findViewById(R.id.btn_orderdetail);
		btnContact = (Button) rootView.findViewById(R.id.btn_contact);

	}

	@Override
	protected void configView(View rootView) {
		navigationBar.setTitle("订单提交成功");
		navigationBar.setLeftLayout(R.drawable.navigation_butn_back_selector,
				null);
		navigationBar.setListener(this);

		btnOrderDetail.setOnClickListener(this);
		btnContact.setOnClickListener(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// 获取数据
		Bundle bundle = getArguments();
		if (bundle != null) {
			// Stays null when no arguments were given, which is why both button actions check it
			// first.
			orderInfo = (OrderDetailInfo) bundle
					.getSerializable("orderInfo");
		}
	}
	/**
	 * 跳转查看和房东的聊天记录
	 * */
	protected void talkToLandlordAction() {
		if (orderInfo == null) {
			ToastUtils.showToast(getActivity(), "参数异常");
			return;
		}
		Intent intent = new Intent(getActivity(),
				ChatMessageActivity.class);
		// The chat screen gets only the order's room info under the "room_info" key, not the order
		// id.
		intent.putExtra(
				"room_info", orderInfo.getRoomInfo());
		// 启动的时候 把自己IM相关的界面全部清空
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		getActivity().startActivity(intent);

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btn_orderdetail:
			showOrderDetailInfo();
			break;

		case R.id.btn_contact:
			talkToLandlordAction();
			break;
		default:
			break;
		}

	}

	/**
	 * 显示订单详情
	 */
	private void showOrderDetailInfo() {
		if (orderInfo == null) {
			ToastUtils.showToast(getActivity(), "参数异常");
			return;
		}
		Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
		// The detail screen needs both the order id and the page button type to pick its state.
		intent.putExtra("order_id", orderInfo.getId());
		intent.putExtra("order_state", orderInfo.getOrderPageButtonType());
		getActivity().startActivity(intent);
		// Finishing the host removes the success screen, so leaving the detail screen does not
		// return here.
		getActivity().finish();
	}

	@Override
	public void onLeftImageClick() {
		Activity activity = getActivity();
		// getActivity can be null once the fragment is detached, so the finish is skipped then.
		if (activity != null) {
			activity.finish();
		}
	}

	/**
	 * The remaining bar callbacks do nothing; configView only sets up the left icon.
	 */
	@Override
	public void onLeftTextClick() {

	}

	@Override
	public void onRightImageClick() {

	}

	@Override
	public void onRightTextClick() {

	}

	@Override
	public void onDropDownClilck() {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is routed to the same handler as the left icon, and returning true reports the key
		// as handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onLeftImageClick();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
