/*
 * Keeps the number of orders waiting for payment and refreshes it from the server when a user logs
 * in or an APP_ENTER_FOREGROUND_BROADCAST arrives, cancelling any pending refresh on logout. At
 * most one refresh request runs at a time: refreshOrderCountRequest doubles as the busy flag and
 * is cleared on success, failure or stop. Each new count is pushed to the one registered
 * OrderCountManagerListener.
 */
package com.raltalia.android.shortrent.ordercount;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.manager.AccountManager;
import com.raltalia.android.shortrent.network.OrderRequestFactory;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;

import org.json.JSONObject;

public class OrderCountManager {

	private Context context;
	private HttpRequest refreshOrderCountRequest;
	private int waitPayOrderCount = 0;
	private OrderCountManagerListener onCountChangeListener;
	private AppStateChangeBroadcastReceiver appStateChangeReceiver = new AppStateChangeBroadcastReceiver();
	private AccountManagerListenerImpl accountListenerImpl = new AccountManagerListenerImpl();

	public interface OrderCountManagerListener {
		public void onOrderCountChanged(int orderCount);
	}

	/**
	 * Registers the broadcast receiver and the account listener straight away, so refreshes can
	 * start before any caller asks for one.
	 */
	public OrderCountManager(Context context) {
		this.context = context;
		setupBroadcastReceiver();
		MayiApplication.getInstance().getAccountManager().addListener(accountListenerImpl);
	}

	public int getWaitPayOrderCount() {
		return waitPayOrderCount;
	}

	/**
	 * Notifies the listener on every call, even when the count is unchanged.
	 */
	public void setWaitPayOrderCount(int waitPayOrderCount) {
		this.waitPayOrderCount = waitPayOrderCount;
		if (getOnCountChangeListener() != null)
			getOnCountChangeListener().onOrderCountChanged(waitPayOrderCount);
	}

	public OrderCountManagerListener getOnCountChangeListener() {
		return onCountChangeListener;
	}

	public void setOnCountChangeListener(OrderCountManagerListener onCountChangeListener) {
		this.onCountChangeListener = onCountChangeListener;
	}

	/**
	 * Does nothing while a request is pending or no account is logged in, so a refresh asked for
	 * during a running one is dropped, not queued.
	 */
	public void refreshOrderCount() {
		if ((refreshOrderCountRequest == null)
				&& (MayiApplication.getInstance().getAccount() != null)) {
			refreshOrderCountRequest = OrderRequestFactory.createQueryWaitPayOrderCountRequest();
			refreshOrderCountRequest.setResponseHandler(new ApiResponseHandler() {
				@Override
				public void onSuccess(Object content) {
					super.onSuccess(content);
					// Cleared before parsing, so the busy guard is released even if the cast or
					// the parse below throws.
					refreshOrderCountRequest = null;
					JSONObject json = (JSONObject) content;
					// A response without "total" sets the count to 0.
					int waitPayCount = json.optInt("total", 0);
					setWaitPayOrderCount(waitPayCount);
				}

				@Override
				public void onFailure(Exception error) {
					super.onFailure(error);
					// On failure the old count is kept; only the busy guard is released.
					refreshOrderCountRequest = null;
				}
			});
			refreshOrderCountRequest.start(MayiApplication.getInstance().getHttpEngine());
		}
	}
	
	public void stopRefresh(){
		if (refreshOrderCountRequest != null) {
			// The handler is detached before cancelling, so the cancelled request's callbacks do
			// not touch the count or this field; this method clears the field itself.
			refreshOrderCountRequest.setResponseHandler(null);
			refreshOrderCountRequest.cancel();
			refreshOrderCountRequest = null;
		}
	}
	
	private void setupBroadcastReceiver(){
		IntentFilter  mIntentFilter = new IntentFilter();
		// The action string must match the one the app broadcasts exactly, or foreground refreshes
		// never fire.
		mIntentFilter.addAction("APP_ENTER_FOREGROUND_BROADCAST");
		context.registerReceiver(appStateChangeReceiver, mIntentFilter);
	}
	
	
	private class AccountManagerListenerImpl implements AccountManager.AccountManagerListener {

        @Override
        public void onUserLogedin() {
        	refreshOrderCount();
        }

        @Override
        public void onUserLogedout() {
        	stopRefresh();
        }
		
	}

	private class AppStateChangeBroadcastReceiver extends BroadcastReceiver {
		public void onReceive(Context context, Intent intent) {
			OrderCountManager.this.refreshOrderCount();
		}
	}
}
