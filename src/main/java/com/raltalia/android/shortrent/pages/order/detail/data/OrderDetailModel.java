/*
 * Loads one order's detail from the server and parses the JSON into an OrderDetailInfo. loadData,
 * loadDataBehindPay and loadDataBehindNoPay each build a request through OrderRequestFactory from
 * the order ID and a flag, register it with setHttpRequest, then start it on the application HTTP
 * engine. handleLoadedData parses the result. When an activity has been attached, the result also
 * drives it: an OrderDetailActivity is passed this model through showFragment, and an
 * OrderSubmitActivity is finished.
 */
package com.raltalia.android.shortrent.pages.order.detail.data;

import android.app.Activity;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.beans.order.OrderDetailInfo;
import com.raltalia.android.shortrent.network.OrderRequestFactory;
import com.raltalia.android.shortrent.pages.order.detail.activity.OrderDetailActivity;
import com.raltalia.android.shortrent.pages.order.submit.activity.OrderSubmitActivity;
import com.raltalia.common.model.HttpRequestModel;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.utils.DLog;

import org.json.JSONObject;

/**
 * 交易详情Model
 * 
 */
public class OrderDetailModel extends HttpRequestModel<OrderDetailInfo> {

	/**
	 * 订单ID
	 */
	private long orderId;

	/**
	 * 交易详情信息
	 */
	private OrderDetailInfo orderDetailInfo;

	/**
	 * 是否是支付后转变的
	 */
	private boolean isPaySuccess;

	/**
	 * Set to true only by loadDataBehindPay, where it becomes the request flag; handleLoadedData
	 * resets it once a result arrives with a detail or submit activity attached.
	 */
	private boolean isBehiindPay = false;
	/**
	 * Target for post-load navigation, set by the behind-pay loaders; while it is null,
	 * handleLoadedData only parses and returns.
	 */
	public Activity activity;

	public boolean isPaySuccess() {
		return isPaySuccess;
	}

	public void setPaySuccess(boolean isPaySuccess) {
		this.isPaySuccess = isPaySuccess;
	}

	/** Whether the payment went through the Alipay web page rather than an app. */
	private boolean isWebPay;

	public void setWebPay(boolean isWebPay) {
		this.isWebPay = isWebPay;
	}

	/**
	 * 构造方法
	 * 
	 * @param orderId
	 *            订单ID
	 */
	public OrderDetailModel(long orderId) {
		super();
		this.orderId = orderId;
	}

	public long getOrderId() {
		return orderId;
	}

	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}

	public OrderDetailInfo getOrderDetailInfo() {
		return orderDetailInfo;
	}

	public void setOrderDetailInfo(OrderDetailInfo orderDetailInfo) {
		this.orderDetailInfo = orderDetailInfo;
	}

	@Override
	public boolean isDataLoaded() {
		// True once a response has been parsed into a non-null object or setOrderDetailInfo was
		// given one.
		return orderDetailInfo != null;
	}

	@Override
	public void loadData() {
		HttpRequest request = null;
		// Plain loading sends isPaySuccess as the request flag, while the two behind-pay loaders
		// send isBehiindPay.
		request = OrderRequestFactory.createOrderDetailRequest(getOrderId(),
				isPaySuccess);
		setHttpRequest(request);
		request.start(MayiApplication.getInstance().getHttpEngine());
	}

	@Override
	protected OrderDetailInfo[] handleLoadedData(JSONObject jsonResult,
			boolean isLoadMore) {
		Gson gson = new Gson();
		DLog.printLongLog("订单详情:", jsonResult.toString());
		// The whole response object is parsed and stored before the activity checks, so
		// getOrderDetailInfo returns the new data even when no activity is attached.
		orderDetailInfo = gson.fromJson(jsonResult.toString(),
				OrderDetailInfo.class);
		if (activity != null) {
			if (activity instanceof OrderDetailActivity) {
				OrderDetailActivity orderDetailActivity = (OrderDetailActivity) activity;
				if (orderDetailActivity != null) {
					if (isBehiindPay) {
						isBehiindPay = false;
					}
					setOrderDetailInfo(orderDetailInfo);
					// The activity receives this model itself, after the detail field has been
					// set.
					orderDetailActivity.showFragment(this);
				}
			} else if (activity instanceof OrderSubmitActivity) {
				OrderSubmitActivity submitActivity = (OrderSubmitActivity) activity;
				if (submitActivity != null) {
					if (isBehiindPay) {
						isBehiindPay = false;
					}
					// From the submit page the detail is not shown; that page is closed instead.
					submitActivity.finish();
				}
			}
		}
		// Always a one-element array holding the parsed detail, whatever activity handling
		// happened above.
		return new OrderDetailInfo[] { orderDetailInfo };
	}

	@Override
	protected void handleLoadFailed(Exception error) {
		super.handleLoadFailed(error);
	}

	/**
	 * 支付后开始加载交易详情Model
	 * 
	 * @param activity
	 */
	public void loadDataBehindPay(Activity activity) {
		// The flag is set before the request is built, so this request always carries true; the
		// activity is kept for handleLoadedData.
		isBehiindPay = true;
		this.activity = activity;
		HttpRequest request = OrderRequestFactory.createOrderDetailRequest(
				getOrderId(), isBehiindPay);
		setHttpRequest(request);
		request.start(MayiApplication.getInstance().getHttpEngine());
	}

	/**
	 * 未支付时开始加载交易详情Model
	 * 
	 * @param activity
	 */
	public void loadDataBehindNoPay(Activity activity) {
		// Same as loadDataBehindPay, but the request always carries false.
		isBehiindPay = false;
		this.activity = activity;
		HttpRequest request = OrderRequestFactory.createOrderDetailRequest(
				getOrderId(), isBehiindPay);
		setHttpRequest(request);
		request.start(MayiApplication.getInstance().getHttpEngine());
	}

}
