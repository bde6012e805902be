/*
 * Relays order accept, order reject and comment-review events, each carrying an OrderDetail, to
 * listeners held with weak keys; it makes no network calls and keeps no order state. The
 * constructor ignores its context.
 */
package com.raltalia.android.shortrent.manager;

import android.content.Context;

import com.raltalia.common.utils.Logger;
import com.raltalia.landlord.beans.OrderDetail;

import java.util.WeakHashMap;

public class OrderStatusManager {

	private static Logger logger = new Logger(OrderStatusManager.class);
	
	/**
	 * Weak keys, so registering does not keep a listener alive; a listener registered twice is
	 * still notified once per event.
	 */
	private WeakHashMap<OnOrderStateUpdateListener, Void> orderStateUpdateListeners = new WeakHashMap<OnOrderStateUpdateListener, Void>();
	
	public static interface OnOrderStateUpdateListener {
		void onOrderAccept(OrderDetail order);		
		void onOrderReject(OrderDetail order);
		void onCommentReview(OrderDetail order);
	}
	
	public static interface OnHandleOrderCompleteListener {
		void onHandleSuccess(String orderId);
		void onHandleFailed(Exception ex);
	}
	
	public OrderStatusManager(Context context) {
	}
	
	public void addOrderListUpdateListener(OnOrderStateUpdateListener listener) {
		this.orderStateUpdateListeners.put(listener, null);
	}
	
	public void removeOrderListUpdateListener(OnOrderStateUpdateListener listener) {
		this.orderStateUpdateListeners.remove(listener);
	}
	
	/**
	 * Iterates the live key set directly, so listeners must not register or unregister from inside
	 * onOrderAccept; the same holds for the two methods below.
	 */
	public void refreshOrderAccept(OrderDetail order) {
		for (OnOrderStateUpdateListener listener : orderStateUpdateListeners.keySet()) {
			listener.onOrderAccept(order);
		}
	}
	
	public void refreshOrderReject(OrderDetail order) {
		for (OnOrderStateUpdateListener listener : orderStateUpdateListeners.keySet()) {
			listener.onOrderReject(order);
		}
	}

	public void refreshCommentReview(OrderDetail orderDetail){
		for (OnOrderStateUpdateListener listener : orderStateUpdateListeners.keySet()) {
			listener.onCommentReview(orderDetail);
		}
	}

}
