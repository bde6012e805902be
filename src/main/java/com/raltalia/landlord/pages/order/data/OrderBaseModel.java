/*
 * Loads one order type's list over HTTP in pages of 20 and keeps the orders plus side data from
 * each reply. loadData resets pageOffset to 1 and starts a request. loadMoreData asks for the
 * current pageOffset unless a load is running. handleLoadedData parses the reply with Gson,
 * replaces or extends orders and advances pageOffset. Example: a first load of page 1 returning 20
 * orders sets pageOffset to 2 and hasMoreData to true; if the next page returns 7 orders,
 * pageOffset becomes 3 and hasMoreData false.
 */
package com.raltalia.landlord.pages.order.data;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.common.model.HttpRequestModel;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.landlord.beans.OrderDetail;
import com.raltalia.landlord.beans.OrderListResponse;
import com.raltalia.landlord.mextra.JDAdverViewBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class OrderBaseModel extends HttpRequestModel<OrderDetail> {

	public static final int ORDER_TYPE_1 = 1;
	public static final int ORDER_TYPE_2 = 2;
	public static final int ORDER_TYPE_3 = 3;
	public static final int ORDER_TYPE_4 = 4;
	public static final int ORDER_TYPE_5 = 5;
	public static final int ORDER_TYPE_6 = 6;
	public static final int ORDER_TYPE_7 = 7;
	public static final int ORDER_TYPE_8 = 8;
	public static final int ORDER_TYPE_9 = 9;
	public static final int ORDER_TYPE_10 = 10;
	private int pageSize = 20;
	/**
	 * Next page to request; it grows by one after every first load, and after a load-more reply
	 * only when it carries orders.
	 */
	private int pageOffset = 1;

	private int orderType = 0;
	/**
	 * Total from the last parsed reply; setTotalRoomNum lowers it locally.
	 */
	private int totalRoomNum = 0;

	private ArrayList<OrderDetail> orders = new ArrayList<OrderDetail>();
	private int noticeUnreadNumber; // 消息未读数
	// 未支付的保险描述
	private String insuranceInfoPrompt;
	private List<JDAdverViewBean> tipsArray = new ArrayList<JDAdverViewBean>();
	private String faceIdentifyUrl; // 人脸识别入口链接
	private boolean scanFaceEntrance; // 是否有人脸识别入口显示

	public OrderBaseModel(int orderType) {
		super();
		this.orderType = orderType;
	}

	public int getTotalRoomNum() {
		return totalRoomNum;
	}

	/**
	 * Lowers the total by one and never below zero: 3 becomes 2, while 0 stays 0.
	 */
	public void setTotalRoomNum() {
		if(totalRoomNum > 0)
			this.totalRoomNum = totalRoomNum - 1;
	}

	public List<OrderDetail> getOrders() {
		return orders;
	}

	public int getNoticeUnreadNumber() {
		return noticeUnreadNumber;
	}

	public String getInsuranceInfoPrompt() {
		return insuranceInfoPrompt;
	}

	public List<JDAdverViewBean> getTipsArray() {
		return tipsArray;
	}

	public String getFaceIdentifyUrl() {
		return faceIdentifyUrl;
	}

	public boolean isScanFaceEntrance() {
		return scanFaceEntrance;
	}

	@Override
	public boolean isDataLoaded() {
		// True only when at least one order is held; after a first load with no order array the
		// list is null and this is false.
		return orders != null && orders.size() > 0;
	}

	@Override
	public void loadData() {

		super.loadData();

		this.pageOffset = 1;

		HttpRequest initialRequest = LandlordRequestFactory
				.createFetchOrderListRequest(this.orderType, this.pageOffset,
						this.pageSize);

		this.setHttpRequest(initialRequest);

		initialRequest.start(MayiApplication.getInstance().getHttpEngine());
	}

	@Override
	public void loadMoreData() {
		if (!isLoadingData()) {
			super.loadMoreData();
			HttpRequest initialRequest = LandlordRequestFactory
					.createFetchOrderListRequest(this.orderType,
							this.pageOffset, this.pageSize);
			this.setHttpRequest(initialRequest);
			initialRequest.start(MayiApplication.getInstance().getHttpEngine());
		}
	}

	@Override
	public void cancelLoad() {
		super.cancelLoad();
	}

	@Override
	public boolean isLoadingData() {
		return super.isLoadingData();
	}

	@Override
	protected OrderDetail[] handleLoadedData(JSONObject data, boolean loadMore) {
		System.out.println("data全部订单:" + data.toString());

		Gson gson = new Gson();

		OrderListResponse orderResponse = null;

		try {
			orderResponse = gson.fromJson(data.toString(),
					OrderListResponse.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		if (orderResponse == null) {
			// On a parse failure nothing in the model changes and the caller gets null.
			return null;
		} else {
			this.totalRoomNum = orderResponse.getTotal();
			this.noticeUnreadNumber = orderResponse.getNoticeUnreadNumber();
			faceIdentifyUrl = orderResponse.getFaceIdentifyUrl();
			scanFaceEntrance = orderResponse.isScanFaceEntrance();
			// An empty prompt leaves the earlier one in place rather than clearing it.
			if (!TextUtils.isEmpty(orderResponse.getInsuranceInfoPrompt())) {
				this.insuranceInfoPrompt = orderResponse
						.getInsuranceInfoPrompt();
			}

			// 小喇叭
			if (orderResponse.getTipsArray() != null
					&& orderResponse.getTipsArray().size() > 0) {
				// Reached only with a non-empty tips list; an empty or missing one keeps the
				// previous tips.
				tipsArray.clear();
				tipsArray.addAll(orderResponse.getTipsArray());
			}
			// A page shorter than pageSize means the end was reached; a null order array also ends
			// paging.
			this.setHasMoreData(orderResponse.getOrders() != null
					&& orderResponse.getOrders().length >= this.pageSize);
			if (loadMore && orderResponse.getOrders() != null) // 是更多调用
			{
				this.pageOffset++;
				this.orders.addAll(Arrays.asList(orderResponse.getOrders()));
			} else if (!loadMore) // 首次调用
			{
				// A first load drops earlier orders; if the reply has no order array, orders stays
				// null and getOrders returns null.
				this.orders = null;
				this.pageOffset++;
				if (orderResponse.getOrders() != null) {
					this.orders = new ArrayList<OrderDetail>();
					this.orders.addAll(Arrays.asList(orderResponse.getOrders()));
				}
			}
			return orderResponse.getOrders();
		}
	}
}
