/*
 * Shows a confirmation screen after an order is paid or booked, with texts chosen by the
 * landlordConfirm extra, and leads on to picking check-in persons for the order. On a tap the
 * button checks an app-wide loading state. While that state reads "loading", the tap only sets
 * flag and shows a loading view, and LoadingStateReceiver opens the selection screen when its
 * broadcast arrives. A second receiver closes the screen on a close broadcast. Both receivers are
 * registered in onCreate and unregistered in onDestroy, and the back key is ignored so the screen
 * cannot be left that way.
 */
package com.raltalia.android.shortrent.pages.person.checkin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.views.CircleImageView;
import com.umeng.analytics.MobclickAgent;

public class OrderPaySuccessActivity extends BaseActivity implements
		View.OnClickListener {

	private String orderId = "";
	/**
	 * true selects the booking texts and false the payment texts. It defaults to false when the
	 * extra is absent.
	 */
	private boolean landlordConfirm;
	private Button btn_next;
	private ImageView iv_pay_success;
	private TextView tv_pay_state;
	private TextView tv_pay_desc;
	private View loading_view;
	/**
	 * Set when the button is tapped while check-in persons are still loading. It tells
	 * LoadingStateReceiver to open the selection screen once.
	 */
	private boolean flag;
	private CircleImageView img_avatar;
	private TextView tv_landlord_name;
	private TextView tv_landlord_mobile;
	private LoadingStateReceiver stateReceiver;
	private CloseSelfReceiver closeReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_pay_success_landlord_activity);
		if (getIntent() != null) {
			// getStringExtra returns null when the extra is absent, which replaces the "" default.
			orderId = getIntent().getStringExtra("orderId");
			landlordConfirm = getIntent().getBooleanExtra("landlordConfirm",
					false);
		}
		// Both init methods read landlordConfirm, so they must run after the extras are read.
		initNavigationBar();
		initView();
		// Receivers registered here must be paired with the unregisterReceiver calls in onDestroy,
		// or the activity leaks them.
		stateReceiver = new LoadingStateReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.raltalia.shortrent.loading.state");
		registerReceiver(stateReceiver, filter);

		closeReceiver = new CloseSelfReceiver();
		IntentFilter iff = new IntentFilter();
		iff.addAction("com.raltalia.shortrent.ordersubmit.close");
		registerReceiver(closeReceiver, iff);

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("OrderPaySuccessActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("OrderPaySuccessActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(stateReceiver);
		unregisterReceiver(closeReceiver);
	}

	private void initNavigationBar() {
		setNavigationBarView(R.layout.com_title);
		// Hidden together with the back key being swallowed in onKeyDown, so the only way forward
		// is the button or the close broadcast.
		setNavigationBackButtonVisible(false);
		if (landlordConfirm) {
			setNavigationTitle("预订成功");
		} else {
			setNavigationTitle("支付成功");
		}
	}

	private void initView() {
		iv_pay_success = (ImageView) findViewById(R.id.iv_pay_success);
		tv_pay_state = (TextView) findViewById(R.id.tv_pay_state);
		tv_pay_desc = (TextView) findViewById(R.id.tv_pay_desc);
		btn_next = (Button) findViewById(R.id.btn_next);
		btn_next.setOnClickListener(this);
		loading_view = findViewById(R.id.loading_view);
		img_avatar = (CircleImageView) findViewById(R.id.img_avatar);
		tv_landlord_name = (TextView) findViewById(R.id.tv_landlord_name);
		tv_landlord_mobile = (TextView) findViewById(R.id.tv_landlord_mobile);
		if (landlordConfirm) {
			iv_pay_success.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.pre_order_success));
			tv_pay_state.setText("预订成功");
			tv_pay_desc.setText("我们将在30分钟内跟房东确认您的订单，请耐心等待。确认后将为您提供房东的联系方式");
		} else {
			iv_pay_success.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.pay_order_success));
			tv_pay_state.setText("支付成功");
			tv_pay_desc.setText("房东信息如下,请留意手机短信通知");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Returning false without calling super means the back key does not finish this
			// activity.
			return false;

		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		if (v == btn_next) {
			if (landlordConfirm) {
				MobclickAgent.onEvent(this, "BookSuccess_AddGuest");
			} else {
				MobclickAgent.onEvent(this, "PaySuccess_AddGuest");
			}

			// While the list is still loading, navigation is put off until LoadingStateReceiver
			// hears the loading broadcast.
			if (MayiApplication.getInstance().getCheckInPersonListState
					.equals("loading")) {
				flag = true;
				loading_view.setVisibility(View.VISIBLE);
			} else {
				Intent intent = new Intent(OrderPaySuccessActivity.this,
						SelectCheckInPersonActivity.class);
				intent.putExtra("orderId", orderId);
				startActivity(intent);
			}
		}
	}

	class LoadingStateReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// This runs on every broadcast with this action while the activity is alive, but it
			// acts only after the button was tapped while loading.
			if (!flag) {
				return;
			}
			// Clearing flag before navigating makes sure later broadcasts do not open the
			// selection screen a second time.
			flag = false;
			loading_view.setVisibility(View.GONE);
			Intent intent2 = new Intent(OrderPaySuccessActivity.this,
					SelectCheckInPersonActivity.class);
			intent2.putExtra("orderId", orderId);
			startActivity(intent2);
		}
	}

	class CloseSelfReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any broadcast with the close action ends this screen, whatever the state of flag.
			OrderPaySuccessActivity.this.finish();
		}
	}
}
