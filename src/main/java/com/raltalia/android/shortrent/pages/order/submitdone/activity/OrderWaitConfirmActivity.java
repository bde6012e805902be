/*
 * Shows the screen after an order is submitted and is waiting for the landlord to confirm it. It
 * reuses the shared order_submit_done_page layout and hides that layout's info and payment
 * sections. onCreate reads the order and landlord from intent extras before building the views.
 * Each navigation button starts another activity and then finishes this one. An account listener
 * is added in onCreate and removed in onDestroy, so logging out closes the screen.
 */
package com.raltalia.android.shortrent.pages.order.submitdone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.user.LandlordInfo;
import com.raltalia.android.shortrent.beans.order.OrderDetailInfo;
import com.raltalia.android.shortrent.manager.AccountManager;
import com.raltalia.android.shortrent.modules.home.activity.HomePageActivity;
import com.raltalia.android.shortrent.pages.order.detail.activity.OrderDetailActivity;
import com.raltalia.android.shortrent.pages.rooms.search.activity.SearchRoomListActivity;
import com.raltalia.android.shortrent.utils.AppUtil;
import com.raltalia.common.activitys.BaseActivity;

import java.util.HashMap;

public class OrderWaitConfirmActivity extends BaseActivity {

	/**
	 * Passed under "order_detail". It must be non-null, because onResume reads its id and total
	 * price without a check.
	 */
	private OrderDetailInfo orderDetail;
	/**
	 * Optional. When it is null, the confirm-time text keeps whatever the layout defines.
	 */
	private LandlordInfo landlordInfo;

	/**
	 * One instance is held so that onDestroy removes the same object that onCreate added.
	 */
	private AccountManagerListenerImpl accountListenerImpl = new AccountManagerListenerImpl();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The extras are read before initView, because initView needs landlordInfo to fill the
		// confirm-time text.
		orderDetail = (OrderDetailInfo) getIntent().getSerializableExtra(
				"order_detail");
		landlordInfo = (LandlordInfo) getIntent().getSerializableExtra(
				"landlord");

		setContentView(R.layout.order_submit_done_page);
		setNavigationBarView(R.layout.com_title);
		setNavigationTitle("等待房东确认");

		initView();

		// This is paired with removeListener in onDestroy. Without the removal, the
		// application-level account manager would keep calling into a destroyed activity.
		MayiApplication.getInstance().getAccountManager()
				.addListener(accountListenerImpl);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MayiApplication.getInstance().getAccountManager()
				.removeListener(accountListenerImpl);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not only the first. It prints a map of orderId and price to
		// standard output, with the price converted by AppUtil.priceOfValue2Double2.
		HashMap<String, Object> args = new HashMap<String, Object>();
		args.put("orderId", orderDetail.getId());
		args.put("price", AppUtil.priceOfValue2Double2(orderDetail
				.getTotalPrice()));
		System.out
				.println("data:数据统计:下单成功=待确认submit_order_suc" + args.toString());
	}

	@Override
	protected void onBackAction() {
		super.onBackAction();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	private void initView() {

		// The layout is shared with the pay screen: this one shows the success block and hides the
		// submit-info block and the pay-ways block.
		View view = findViewById(R.id.layout_order_success);
		view.setVisibility(View.VISIBLE);
		TextView tvConfirmTime = (TextView) findViewById(R.id.tv_confirm_time);
		if (landlordInfo != null) {
			// The %s is filled with the landlord's average confirm-time string.
			tvConfirmTime.setText(String.format("需要等待房东确认您的订单,房东的平均确认时间为%s",
					landlordInfo.getConfirmTimeString()));
		}
		View llOrderSubmitDoneInfoView = findViewById(R.id.ll_order_submit_done_info);
		llOrderSubmitDoneInfoView.setVisibility(View.GONE);

		Button btnLandlord = (Button) findViewById(R.id.btn_order_submit_done_contact_landlord);
		Button btnRooms = (Button) findViewById(R.id.btn_order_submit_done_rooms);
		Button butnLookOrder = (Button) findViewById(R.id.btn_order_look);
		// This button is wired to showRoomsAction, which opens home page tab 1.
		butnLookOrder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showRoomsAction();
			}
		});
		View viewLayoutPayWays = findViewById(R.id.layout_pay_ways);
		viewLayoutPayWays.setVisibility(View.GONE);

		btnRooms.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				searchExpressBookRoomAction();
			}
		});
		btnLandlord.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				talkToLandlordAction();
			}
		});
	}

	private void showOrderDetail() {
		Intent intent = new Intent(this, OrderDetailActivity.class);
		intent.putExtra("order_id", orderDetail.getId());
		startActivity(intent);
		finish();
	}

	private void talkToLandlordAction() {

	}

	private void showRoomsAction() {
		Intent intent = new Intent(this, HomePageActivity.class);
		// With CLEAR_TOP, an existing HomePageActivity in the task is brought forward with the
		// activities above it removed. finish() then drops this screen as well.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("extra_target_tab", 1);
		startActivity(intent);

		finish();
	}

	protected void searchExpressBookRoomAction() {
		Intent intent = new Intent(this, SearchRoomListActivity.class);
		// The search opens for the city last chosen in the shared filter manager.
		intent.putExtra("cityPinyin", MayiApplication.getInstance()
				.getFilterManager().getLastCity().getPinyin());
		// 更新搜索闪订房
		if (!MayiApplication.getInstance().getFilterManager().getSearchFilter()
				.isExpressBook()) {
			// Only when express-book is currently off is clear_express_book passed and the shared
			// search filter switched on. When it is already on, neither step happens.
			intent.putExtra("clear_express_book",
					true);
			MayiApplication.getInstance().getFilterManager().getSearchFilter()
					.setExpressBook(true);
		}
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	private void showHomeAction() {
		Intent intent = new Intent(this, HomePageActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	private class AccountManagerListenerImpl implements
			AccountManager.AccountManagerListener {
		@Override
		public void onUserLogedin() {

		}

		@Override
		public void onUserLogedout() {
			// Logging out ends this screen, since it shows an order that belongs to the account.
			finish();
		}
	}
}
