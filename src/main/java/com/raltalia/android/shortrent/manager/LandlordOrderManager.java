/*
 * Tracks a landlord's order list and last known order total, and sends accept, reject, review and
 * list-refresh requests built by LandlordRequestFactory on the application's HTTP engine. Every
 * request method first calls cancelRequests, so at most one of the three request fields is
 * non-null at a time, and each response handler clears its own field before doing anything else. A
 * refresh response updates the stored total, tells every registered list listener the new total,
 * and may post a new-order notification. start() launches a thread that hands one refresh to
 * MayiApplication.runOnMainThread.
 */
package com.raltalia.android.shortrent.manager;

import android.content.Context;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.exception.ApiErrorException;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.Logger;
import com.raltalia.landlord.beans.OrderDetailTo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.WeakHashMap;

import org.json.JSONObject;

public class LandlordOrderManager {

	private static Logger logger = new Logger(LandlordOrderManager.class);
	
	/**
	 * Keys are weak, so registering here does not keep a listener alive, and adding the same
	 * listener twice still leaves one entry.
	 */
	private WeakHashMap<OnOrderListUpdateListener, Void> orderListUpdateListeners = new WeakHashMap<OnOrderListUpdateListener, Void>();
	/**
	 * Accept and reject successes remove entries from this list through removeOrderById.
	 */
	private ArrayList<OrderDetailTo> orders = new ArrayList<OrderDetailTo>();
	/**
	 * Last total reported by the server; handleRefreshData compares each new total with it to find
	 * how many orders changed.
	 */
	private int totalOrders;
	private HashSet<String> orderIdSet = new HashSet<String>();
	private RunLoopThread runLoopThread;
	
	private HttpRequest operateOrderRequest;
	private HttpRequest refreshOrdersRequest;
	private HttpRequest reviewOrderRequest;
	
	public static interface OnOrderListUpdateListener {
		void onOrderListUpdateCompleted(boolean forceRefreshUI);		
		void onOrderListUpdateCompleted(int totalOrders);
		void onOrderListUpdateCompleted(List<OrderDetailTo> orders);
		void onOrderListUpdateFailed(Exception ex);
		boolean shouldPostNewOrderNotification();
	}
	
	/**
	 * Receives the outcome of acceptOrder, rejectOrder and reviewOrder; onHandleSuccess also fires
	 * for API error codes 2002 and 2003.
	 */
	public static interface OnHandleOrderCompleteListener {
		void onHandleSuccess(String orderId);
		void onHandleFailed(Exception ex);
	}
	
	public LandlordOrderManager(Context context) {
	}
	
	/**
	 * 返回当前存储的订单列表.
	 */
	public List<OrderDetailTo> getOrders() {
		// Returns the live list rather than a copy, so a caller that changes it changes this
		// manager's state.
		return orders;
	}
	
	public void resetTotalOrder(int total){
		this.totalOrders = total;
	}
	/**
	 * Decrements but never goes below zero: a total of 0 stays 0.
	 */
	public void minTotalOrder(){
		if(this.totalOrders>0){
			this.totalOrders--;
		}
	}
	
	/**
	 * Linear scan comparing each order's submitter id with userId; an empty list gives 0.
	 */
	public int getOrderCountOfUser(long userId) {
		int count = 0;
		for (OrderDetailTo order : orders) {
			if (order.getSubmitterId() == userId) {
				count++;
			}
		}
		return count;
	}
	
	public void addOrderListUpdateListener(OnOrderListUpdateListener listener) {
		this.orderListUpdateListeners.put(listener, null);
	}
	
	public void removeOrderListUpdateListener(OnOrderListUpdateListener listener) {
		this.orderListUpdateListeners.remove(listener);
	}
	
	/**
	 * Does nothing while a thread reference is held, so repeated calls start only one thread.
	 */
	public void start() {
		if (runLoopThread == null) {
			runLoopThread = new RunLoopThread();
			runLoopThread.start();
		}
	}
	
	/**
	 * Only drops the reference, which lets a later start() create a new thread.
	 */
	public void stop() {
		if (runLoopThread != null) {
			runLoopThread = null;
		}
	}
	
	public void refreshOrders() {
		logger.i("refreshOrders");
		// Skipped while an accept/reject or refresh request is pending; a pending review request
		// does not block it.
		if (shouldRefreshOrders()) {
			forceRefreshOrders();
		}
	}
	
	public void forceRefreshOrders() {
		logger.i("forceRefreshOrders");
		// Cancels any pending accept, reject or review too; their handlers are detached first, so
		// their listeners receive no callback.
		cancelRequests();
		refreshOrdersRequest = LandlordRequestFactory.createFetchOrderListRequest(1, 1, 20);
		refreshOrdersRequest.setResponseHandler(new ApiResponseHandler() {

			@Override
			public void onSuccess(Object content) {
				logger.i("refresh success:%s", content);
				// Cleared before handling, so shouldRefreshOrders reports idle even if handling
				// throws.
				refreshOrdersRequest = null;
				// Assumes the handler delivers a JSONObject; any other type throws
				// ClassCastException here.
				handleRefreshData((JSONObject) content);
			}

			@Override
			public void onFailure(Exception ex) {
				logger.i("refresh error:%s", ex.toString());
				refreshOrdersRequest = null;
				for (OnOrderListUpdateListener listener : orderListUpdateListeners.keySet()) {
					listener.onOrderListUpdateFailed(ex);
				}
			}
			
		});
		refreshOrdersRequest.start(MayiApplication.getInstance().getHttpEngine());
	}
	
	public void acceptOrder(final String orderId, final OnHandleOrderCompleteListener listener) {
		cancelRequests();
		operateOrderRequest = LandlordRequestFactory.createAcceptOrderRequest(orderId);
		operateOrderRequest.setResponseHandler(new ApiResponseHandler() {

			@Override
			public void onSuccess(Object content) {
				operateOrderRequest = null;
				// orderId must parse as a long, or Long.parseLong throws before the listener is
				// told.
				removeOrderById(Long.parseLong(orderId));
				if (listener != null) {
					listener.onHandleSuccess(orderId);
				}
			}

			@Override
			public void onFailure(Exception ex) {
				operateOrderRequest = null;
				if(ex instanceof ApiErrorException) {
					ApiErrorException apiEx = (ApiErrorException) ex;
					// These two codes are reported as success, but unlike a real success the order
					// stays in the local list.
					if (apiEx.getErrorCode() == 2002 || apiEx.getErrorCode() == 2003) {
						if (listener != null) {
							listener.onHandleSuccess(orderId);
						}
						return;
					}
				}
				if (listener != null) {
					listener.onHandleFailed(ex);
				}
			}		
		});
		operateOrderRequest.start(MayiApplication.getInstance().getHttpEngine());
	}
	
	public void rejectOrder(final String orderId, int rejectReason,
			final OnHandleOrderCompleteListener listener) {
		cancelRequests();
		operateOrderRequest = LandlordRequestFactory.createRejectOrderRequest(orderId, rejectReason);
		operateOrderRequest.setResponseHandler(new ApiResponseHandler() {

			@Override
			public void onSuccess(Object content) {
				operateOrderRequest = null;
				// Same local removal as acceptOrder.
				removeOrderById(Long.parseLong(orderId));
				if (listener != null) {
					listener.onHandleSuccess(orderId);
				}
			}

			@Override
			public void onFailure(Exception ex) {
				operateOrderRequest = null;
				if(ex instanceof ApiErrorException) {
					ApiErrorException apiEx = (ApiErrorException) ex;
					if (apiEx.getErrorCode() == 2002 || apiEx.getErrorCode() == 2003) {
						if (listener != null) {
							listener.onHandleSuccess(orderId);
						}
						return;
					}
				}
				if (listener != null) {
					listener.onHandleFailed(ex);
				}
			}		
		});
		operateOrderRequest.start(MayiApplication.getInstance().getHttpEngine());
	}
	
	public void reviewOrder(final String orderId, final OnHandleOrderCompleteListener listener) {
		cancelRequests();
		reviewOrderRequest = LandlordRequestFactory.createGotoReviewRequest(orderId);
		reviewOrderRequest.setResponseHandler(new ApiResponseHandler() {

			@Override
			public void onSuccess(Object content) {
				// A review success leaves the local order list unchanged.
				reviewOrderRequest = null;
				if (listener != null) {
					listener.onHandleSuccess(orderId);
				}
			}

			@Override
			public void onFailure(Exception ex) {
				reviewOrderRequest = null;
				if(ex instanceof ApiErrorException) {
					ApiErrorException apiEx = (ApiErrorException) ex;
					if (apiEx.getErrorCode() == 2002 || apiEx.getErrorCode() == 2003) {
						if (listener != null) {
							listener.onHandleSuccess(orderId);
						}
						return;
					}
				}
				if (listener != null) {
					listener.onHandleFailed(ex);
				}
			}		
		});
		reviewOrderRequest.start(MayiApplication.getInstance().getHttpEngine());
	}
	
	/**
	 * Cancels only an accept or reject request, leaving a refresh or review in flight.
	 */
	public void cancelHandleOrder() {
		if (operateOrderRequest != null) {
			operateOrderRequest.cancel();
			operateOrderRequest.setResponseHandler(null);
			operateOrderRequest = null;
		}
	}
	
	public void cancelHandleReviewOrder() {
		if (reviewOrderRequest != null) {
			reviewOrderRequest.cancel();
			reviewOrderRequest.setResponseHandler(null);
			reviewOrderRequest = null;
		}
	}
	
	/**
	 * Each request is cancelled, then its handler detached, then its field nulled, so a late
	 * response cannot reach a handler.
	 */
	private void cancelRequests() {
		if (refreshOrdersRequest != null) {
			refreshOrdersRequest.cancel();
			refreshOrdersRequest.setResponseHandler(null);
			refreshOrdersRequest = null;
		}
		if (operateOrderRequest != null) {
			operateOrderRequest.cancel();
			operateOrderRequest.setResponseHandler(null);
			operateOrderRequest = null;
		}
		if (reviewOrderRequest != null) {
			reviewOrderRequest.cancel();
			reviewOrderRequest.setResponseHandler(null);
			reviewOrderRequest = null;
		}
	}
	
	/**
	 * Removes only the first order whose id matches; stopping right after the removal keeps the
	 * index loop from skipping an element.
	 */
	private void removeOrderById(long orderId) {
		for (int idx = 0; idx < orders.size(); idx++) {
			if (orders.get(idx).getOrderId() == orderId) {
				orders.remove(idx);
				break;
			}
		}
	}
	
	private void handleRefreshData(JSONObject json) {
		
		// optInt yields 0 when "total" is absent, so a reply without it reads as zero orders.
		int totalOrders = json.optInt("total");
		int newOrders = 0;
		if (totalOrders != this.totalOrders) {
			// Example: stored 5, server 8 gives newOrders 3; stored 5, server 3 gives newOrders 2
			// as well, because the absolute difference is used.
			newOrders = Math.abs(totalOrders - this.totalOrders);
			this.totalOrders = totalOrders;
		}
		
		for (OnOrderListUpdateListener listener : orderListUpdateListeners.keySet()) {
			listener.onOrderListUpdateCompleted(totalOrders);
		}
		
		boolean shouldPostNotification = true;
		
		if (shouldPostNotification) {
			// Posts whenever the total is positive and differs from the stored one; in the 5-to-3
			// example a notification for 3 is posted.
			if (totalOrders > 0 && newOrders > 0) {
				MayiApplication.getInstance().getNotificationManager().postNewOrderCountNotification(totalOrders);
			}
		}
	}
	/**
	 * Forwards the given total to the listeners without storing it in totalOrders.
	 */
	public void refreshPayedOrder(int total){
		for (OnOrderListUpdateListener listener : orderListUpdateListeners.keySet()) {
			listener.onOrderListUpdateCompleted(total);
		}
	}
	
	/**
	 * Counts orders whose id, as a string, is not in orderIdSet.
	 */
	private int queryNewOrderCount(ArrayList<OrderDetailTo> newOrders) {
		int count = 0;
		for (OrderDetailTo order : newOrders) {
			if (!orderIdSet.contains(String.valueOf(order.getOrderId()))) {
				count++;
			}
		}
		return count;
	}
	
	/**
	 * True only when neither an accept/reject request nor a refresh request is pending.
	 */
	private boolean shouldRefreshOrders() {
		return !(operateOrderRequest != null || refreshOrdersRequest != null);
	}
	
	private void runLoop() {
		logger.i("run loop");
		refreshOrders();
	}
	
	/**
	 * Each run posts a single refresh and then ends; it does not repeat.
	 */
	private class RunLoopThread extends Thread {
		
		private boolean running = true;
		
		public boolean isRunning() {
			return running;
		}

		public void setRunning(boolean running) {
			this.running = running;
		}

		@Override
		public void run() {
			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					runLoop();
				}
			};
			// runLoop is handed to the application instead of being run on this thread, so
			// refreshOrders and its request start happen wherever runOnMainThread dispatches them.
			MayiApplication.getInstance().runOnMainThread(runnable);
		}

	}
}
