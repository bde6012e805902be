/*
 * Keeps three counts (waiting for payment, waiting for a comment, check-ins to handle) that one
 * server request returns together. The constructor registers a receiver for the foreground action
 * and an account listener, so entering the foreground or logging in triggers refreshOrderCount,
 * and logging out cancels a pending request. Each successful response stores all three counts and
 * notifies the single listener.
 */
package com.raltalia.android.shortrent.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.network.OrderRequestFactory;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;

import org.json.JSONObject;

/**
 * 待处理订单数量管理类
 */
public class OrderCountManager {
	
	public interface OrderCountManagerListener {
		/**
		 * 当订单数量发生变动
		 */
		void onOrderCountChanged(int waitPayCount, int waitCommentCount, int waitCheckCount);
	}
	
	private Context context;
	private HttpRequest refreshOrderCountRequest;
	private OrderCountManagerListener onCountChangeListener;
	
	/**
	 * All three counts stay 0 until the first successful response.
	 */
	private int waitPayOrderCount=0;
	private int waitCommentCount=0;
	private int waitHandleCheckTotal=0;
	//注册应用运行状态变化的广播接收器
	private AppStateChangeBroadcastReceiver appStateChangeReceiver = new AppStateChangeBroadcastReceiver();
	//账户的监听实现类(登录后刷新订单数量，登出后停止刷新)
	private AccountManagerListenerImpl accountListenerImpl= new AccountManagerListenerImpl();
	
	public OrderCountManager(Context context) {
		this.context=context;
		setupBroadcastReceiver();
		//注册账户发生变动的监听
		MayiApplication.getInstance().getAccountManager().addListener(accountListenerImpl);
	}
	public int getWaitPayOrderCount() {
		return waitPayOrderCount;
	}
	public int getWaitCommentCount(){
		return waitCommentCount;
	}

	public int getWaitHandleCheckTotal() {
		return waitHandleCheckTotal;
	}

	/**
	 * Despite the name, sets all three counts, then notifies the one listener if set.
	 */
	public void setWaitPayOrderCount(int waitPayOrderCount, int waitCommentCount, int waitCheckCount) {
		this.waitPayOrderCount = waitPayOrderCount;
		this.waitCommentCount = waitCommentCount;
		this.waitHandleCheckTotal = waitCheckCount;
		if (getOnCountChangeListener() != null) {
			getOnCountChangeListener().onOrderCountChanged(waitPayOrderCount, waitCommentCount,waitCheckCount);
		}
	}
	public OrderCountManagerListener getOnCountChangeListener() {
		return onCountChangeListener;
	}
	public void setOnCountChangeListener(OrderCountManagerListener onCountChangeListener) {
		this.onCountChangeListener = onCountChangeListener;
	}
	
	public void refreshOrderCount(){
		// At most one request in flight; calls made while one is pending are ignored.
		if (refreshOrderCountRequest != null)
			return;
		
		MayiAccount account = MayiApplication.getInstance().getAccount();
		// With no account no request is made and the counts keep their old values.
		if(account==null)
			return;
		
		refreshOrderCountRequest = OrderRequestFactory.createQueryWaitPayOrderCountRequest();
		refreshOrderCountRequest.setResponseHandler(new ApiResponseHandler() {
			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				// Cleared before parsing, so a later call can start a new request even if parsing
				// throws.
				refreshOrderCountRequest = null;
				
				JSONObject json = (JSONObject) content;
				// Each optInt falls back to 0 when its field is absent, including
				// unHandleCheckTotal through the default form.
				int count = json.optInt("total", 0);
				int commentTotal = json.optInt("commentTotal", 0);
				int unHandleCheckTotal = json.optInt("unHandleCheckTotal");
				Log.i("a_xing", "待支付的数量="+count+"       "+"待评价的数量="+commentTotal+"     "+"办理入住的数量="+unHandleCheckTotal);
				setWaitPayOrderCount(count, commentTotal,unHandleCheckTotal);
			}
			
			@Override
			public void onFailure(Exception ex) {
				super.onFailure(ex);
				refreshOrderCountRequest = null;
			}
		});
		refreshOrderCountRequest.start(
				MayiApplication.getInstance().getHttpEngine());
	}
	public void stopRefresh(){
		if (refreshOrderCountRequest != null) {
			// The handler is detached before cancelling, so a response already on its way cannot
			// update the counts.
			refreshOrderCountRequest.setResponseHandler(null);
			refreshOrderCountRequest.cancel();
			refreshOrderCountRequest = null;
		}
	}
	private void setupBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AppStateChangeBroadcastReceiver.ACTION_ENTER_FOREGROUND);
        // Registered on the context passed to the constructor; only intents with
        // ACTION_ENTER_FOREGROUND reach the receiver.
        context.registerReceiver(appStateChangeReceiver, intentFilter);
	} 
	/**
	 * App运行状态发送改变时的广播接收器，用于进入到前台的时候刷新订单数量
	 */
	private class AppStateChangeBroadcastReceiver extends BroadcastReceiver
	{
		/**
		 * Senders must broadcast exactly this action string for the receiver to refresh.
		 */
		public final static String ACTION_ENTER_FOREGROUND="APP_ENTER_FOREGROUND_BROADCAST";
		@Override
		public void onReceive(Context context, Intent intent) {			
			refreshOrderCount();
		}
	}
	/**
	 * 账号登录时重新请求订单数量，登出时停止请求。
	 */
	private class AccountManagerListenerImpl implements AccountManager.AccountManagerListener{

		@Override
		public void onUserLogedin() {
			refreshOrderCount();
		}

		@Override
		public void onUserLogedout() {
			stopRefresh();
		}
		
	}
}
