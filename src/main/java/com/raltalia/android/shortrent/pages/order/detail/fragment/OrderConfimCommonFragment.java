/*
 * Shows an order detail view on the wait-comment layout with a comment button and a contact
 * button. A tap on the contact button opens a context menu with calling, chatting and cancel
 * items. The base bottom bar is hidden on creation. Clicks on either button are handled here, and
 * clicks on any other view go to the base fragment. After an OK comment return, only local state
 * changes and no reload happens.
 */
package com.raltalia.android.shortrent.pages.order.detail.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.pages.order.detail.data.OrderDetailModel;

/**
 * 交易成功，待评价
 * 
 */
public class OrderConfimCommonFragment extends OrderDetailBaseFragment {

	private Button btnContact;

	private Button btnWaitCommon;

	private RelativeLayout layoutWaitCommon;

	// 虚线
	private ImageView imgWaitCommon;

	public OrderConfimCommonFragment(OrderDetailModel orderDetailModel) {
		super(orderDetailModel);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);

		setBottomVisibile(View.GONE);

		return view;
	}

	@Override
	protected ViewGroup initView(LayoutInflater inflater) {
		FrameLayout top = (FrameLayout) inflater.inflate(
				R.layout.order_detail_wait_common_fragment, null, false);
		layoutWaitCommon = (RelativeLayout) top
				.findViewById(R.id.layout_detail_bottom);

		imgWaitCommon = (ImageView) top
				.findViewById(R.id.img_order_common_bottom_line);
		btnWaitCommon = (Button) top
				.findViewById(R.id.btn_order_detail_wait_common);
		btnWaitCommon.setOnClickListener(this);

		btnContact = (Button) top
				.findViewById(R.id.btn_order_detail_contact_landlord);
		btnContact.setOnClickListener(this);
		// Registering lets showContextMenu in onClick open this menu on a plain tap, not only on a
		// long press.
		registerForContextMenu(btnContact);

		return top;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle("联系房东");
		// onContextItemSelected dispatches on item ids 0, 1 and 2. Id 2 has no branch there, so
		// choosing it only dismisses the menu.
		menu.add(0, 0, 0, "拨打房东电话");
		menu.add(0, 1, 0, "与房东聊天");
		menu.add(0, 2, 0, "取消");

	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		if (item.getItemId() == 0) {
			callLandlordAction();
		} else if (item.getItemId() == 1) {
			talkToLandlordAction();
		}
		// Returns true for every item, including ones this fragment did not act on, so the
		// selection is always consumed here.
		return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 hides the review row only when the result is OK. Button type 6 is then
		// stored on the current info without reloading.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			updateButtonForCommented();

			orderDetailInfo
					.setOrderPageButtonType(6);

		}
	}

	@Override
	public void onClick(View v) {
		if (v == btnWaitCommon) {
			commentAction();
		} else if (v == btnContact) {
			btnContact.showContextMenu();
		} else {
			super.onClick(v);
		}

	}

	/**
	 * 已评价，隐藏按钮
	 */
	private void updateButtonForCommented() {

		// 隐藏虚线
		imgWaitCommon.setVisibility(View.GONE);
		// Both the divider image and the bottom row found in initView are set to GONE. This runs
		// only after an OK return for request 1.
		layoutWaitCommon.setVisibility(View.GONE);
	}

}
