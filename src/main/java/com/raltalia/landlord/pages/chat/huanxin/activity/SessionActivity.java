/*
 * Shows the chat conversation list by hosting a message list fragment and refreshing it when a
 * chat message arrives or changes, or when an in-app refresh broadcast is received. Each refresh
 * goes through refreshUIWithMessage, which posts to the UI thread. The chat listener is attached
 * only between onResume and onPause, while the broadcast receiver lives from onCreate to
 * onDestroy. Back handling shares an exit flag: a first press shows a toast and arms the flag for
 * 2500 ms, and a second press in that window leaves.
 */
package com.raltalia.landlord.pages.chat.huanxin.activity;

import android.os.Build;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.raltalia.android.shortrent.Manifest;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.chat.huanxin.activity.HXBaseActivity;
import com.raltalia.android.shortrent.chat.newmessage.ui.NewMessageListFragment;
import com.raltalia.android.shortrent.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 聊天部分Activity
 * 
 */
public class SessionActivity extends HXBaseActivity {

	/**
	 * True when the launching intent set isfromNavigationBar; back then just finishes this screen
	 * with no double-press confirmation.
	 */
	private boolean isfromNavigationBar;
	private BroadcastReceiver refreshSessionReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			refreshUIWithMessage();
		}
	};
	private NewMessageListFragment messageFragment;
	private Button btn_view_order, btn_view_homepage;
	private View ll_right;
	private TextView tvMainTitle;
	private Button butnBack;

	/**
	 * Set in onCreate and cleared in onDestroy, so it is null once the screen is destroyed.
	 */
	public static SessionActivity activityInstance;

	/**
	 * Only received and changed messages trigger a refresh; command messages and read and delivery
	 * acknowledgements are ignored.
	 */
	EMMessageListener messageListener = new EMMessageListener()
	{

		@Override
		public void onMessageReceived(List<EMMessage> messages) {
			refreshUIWithMessage();
		}

		@Override
		public void onCmdMessageReceived(List<EMMessage> messages) {
		}

		@Override
		public void onMessageReadAckReceived(List<EMMessage> messages) {
		}


		@Override
		public void onMessageDeliveryAckReceived(List<EMMessage> message) {

		}
		@Override
		public void onMessageChanged(EMMessage message, Object change) {
			refreshUIWithMessage();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.em_activity_chat_zs);
		activityInstance = this;
		isfromNavigationBar=getIntent().getBooleanExtra("isfromNavigationBar",false);
		initTitle();
		// The fragment exists before the receiver below or the chat listener added in onResume can
		// call refreshUIWithMessage.
		messageFragment = new NewMessageListFragment();
		// 把消息列表Fragment添加到容器中
		Bundle bundle=new Bundle();
		bundle.putInt("from", 2);
		messageFragment.setArguments(bundle);
		getSupportFragmentManager().beginTransaction().add(R.id.container, messageFragment).commit();

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.raltalia.shortrent.refresh.session");
		// Paired with unregisterReceiver in onDestroy, where the field is then nulled so the
		// receiver is unregistered at most once.
		// Receivers of the app's own broadcasts are not exported (required from API 33 for a
		// target of 34).
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(refreshSessionReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(refreshSessionReceiver, intentFilter, Manifest.permission.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION, null);
		}
		MayiApplication.pushStack(this);
	}

	private void initTitle() {
		butnBack = (Button) findViewById(com.raltalia.common.R.id.butnLeft);
		butnBack.setVisibility(View.GONE);
		ll_right=findViewById(R.id.ll_right);
		ll_right.setVisibility(View.GONE);
		btn_view_order = (Button) findViewById(R.id.btn_view_order);
		btn_view_order.setVisibility(View.GONE);
		btn_view_homepage = (Button) findViewById(R.id.btn_view_homepage);
		btn_view_homepage.setVisibility(View.GONE);
		tvMainTitle = (TextView) findViewById(com.raltalia.common.R.id.mainTitle);
		tvMainTitle.setVisibility(View.VISIBLE);
		tvMainTitle.setText(getString(R.string.select_order_notice));
	}

	/**
	 * Same double-press rule as onBackPressed, but on the second press it resets the order total
	 * without clearing the activity stack.
	 */
	protected void runBackAction() {
		if (exit) {
			super.onBackPressed();
			MayiApplication.getInstance().getOrderManager2().resetTotalOrder(0);
			finish();
		} else {
			confirmExit();
		}
	}

	/**
	 * Posted with runOnUiThread because views may only be touched on the UI thread. The callers
	 * are the chat listener, the receiver and onResume.
	 */
	private void refreshUIWithMessage() {
		runOnUiThread(new Runnable() {
			public void run() {
				if (messageFragment != null) {
					// 刷新ui
					messageFragment.refresh();
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onEvent(this, "information_click");
		MobclickAgent.onPageStart("SessionActivity");
		MobclickAgent.onResume(this);
		// Refreshes once on resume to pick up messages that arrived while the listener was
		// detached in onPause.
		refreshUIWithMessage();
		EMClient.getInstance().chatManager().addMessageListener(messageListener);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SessionActivity");
		MobclickAgent.onPause(this);
		// Removing the listener here matches the add in onResume, so the list is not refreshed by
		// chat events while paused.
		EMClient.getInstance().chatManager().removeMessageListener(messageListener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		activityInstance = null;
		MayiApplication.popStack(this);
		if (refreshSessionReceiver != null) {
			unregisterReceiver(refreshSessionReceiver);
			refreshSessionReceiver = null;
		}
	}

	/**
	 * Armed by confirmExit and reset 2500 ms later; every back path reads it to tell a first press
	 * from a confirming second one.
	 */
	boolean exit = false;

	// 重写返回键点击的响应事件
	@Override
	public void onBackPressed() {
		if(isfromNavigationBar){
			finish();
			return;
		}
		if (exit) {
			super.onBackPressed();
			MayiApplication.getInstance().getOrderManager2().resetTotalOrder(0);
			// A confirmed exit from here also resets the order total to 0 and clears the
			// application's activity stack.
			MayiApplication.clearStack();
			finish();
		} else {
			confirmExit();
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Consumes the back key by returning true without calling super, using the same rules as
		// onBackPressed; other keys go to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(isfromNavigationBar){
				finish();
				return true;
			}
			if (exit) {
				MayiApplication.getInstance().getOrderManager2().resetTotalOrder(0);
				MayiApplication.clearStack();
				finish();
			} else {
				confirmExit();
			}
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/**
	 * Example: a press at 0 ms shows the exit toast and sets exit; a second press at 1800 ms
	 * exits, while one at 3000 ms finds exit reset and shows the toast again.
	 */
	public void confirmExit() {

		Utils.showToast(this, R.string.msg_exit_message);

		exit = true;

		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				exit = false;
			}
		}, 2500);
	}
}
