/*
 * Loads the signed-in user's orders ten at a time and turns each JSON response into an
 * OrderSimpleInfo array. loadData always requests offset 0, while loadMoreData requests the
 * current pageOffset and returns early if a load is running; neither starts a request when no
 * account exists. handleLoadedData parses the response with Gson, keeps the accumulated orders,
 * total count and activity power item, saves that item through AppUtil and, on a refresh, passes
 * it to the fragment's configTopView. pageOffset counts the rows already received and sets where
 * the next page starts.
 */
package com.raltalia.android.shortrent.pages.orderlist.data;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.android.shortrent.beans.order.OrderListResponse;
import com.raltalia.android.shortrent.beans.order.OrderSimpleInfo;
import com.raltalia.android.shortrent.beans.common.PowerInfo;
import com.raltalia.android.shortrent.network.OrderRequestFactory;
import com.raltalia.android.shortrent.pages.orderlist.activity.OrderListFragment;
import com.raltalia.android.shortrent.utils.AppUtil;
import com.raltalia.common.model.HttpRequestModel;
import com.raltalia.common.network.HttpRequest;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * @description 订单列表model<BR>
 */
public class OrderListModel extends HttpRequestModel<OrderSimpleInfo>{
	
	private OrderListFragment fragment;
	
	/**
	 * Rows per request; a response shorter than this ends paging.
	 */
	private int pageSize = 10;
	/**
	 * Offset of the next loadMoreData request: pageSize after a non-empty refresh, then grown by
	 * each appended page's size.
	 */
	private int pageOffset = 0;

	private ArrayList<OrderSimpleInfo> orders;
	private int totalNum;
	private PowerInfo activityPowerItem;

	public OrderListModel(OrderListFragment fragment){
		this.fragment=fragment;
	}
	
	@Override
	public boolean isDataLoaded() {

		// An empty result counts as not loaded, the same as no result.
		return orders != null && orders.size() > 0;
	}
	
	@Override
	public void loadData() {
		super.loadData();
		MayiAccount account = MayiApplication.getInstance().getAccount();
		if (account != null) {
			HttpRequest req = OrderRequestFactory.createOrderListRequest(0,
					pageSize);
			setHttpRequest(req);
			req.start(MayiApplication.getInstance().getHttpEngine());
		}

	}

	@Override
	public void loadMoreData() {
	    // Returning before super.loadMoreData keeps a second page request from starting while one
	    // is running.
	    if(isLoadingData()) {
	        return;
	    }
		super.loadMoreData();
		MayiAccount account = MayiApplication.getInstance().getAccount();
		if (account != null) {
			HttpRequest req = OrderRequestFactory.createOrderListRequest(pageOffset, pageSize);
			setHttpRequest(req);
			req.start(MayiApplication.getInstance().getHttpEngine());
		}
	}

	@Override
	public void cancelLoad() {
		super.cancelLoad();

	}

	@Override
	protected OrderSimpleInfo[] handleLoadedData(JSONObject jsonObj, boolean isLoadMore) {
		OrderSimpleInfo[] data = null;
		System.out.println(jsonObj.toString());
		Gson gson = new Gson();
		OrderListResponse orderListResponse = gson.fromJson(jsonObj.toString(), OrderListResponse.class);
		ArrayList<OrderSimpleInfo> listOrders = orderListResponse.getOrders();
		// A missing or empty page returns null and ends paging; on a refresh it also clears the
		// stored orders and offset.
		if (null!=listOrders&&listOrders.size() > 0) {
			// Paging continues only after a full page: with pageSize 10, 10 rows allow another
			// request and 7 rows stop it.
			setHasMoreData(listOrders != null && listOrders.size() >= pageSize);
			totalNum = orderListResponse.getTotalNum();
			activityPowerItem = orderListResponse.getActivityPowerItem();
			// The power item is serialized back to JSON for AppUtil to store; a missing item
			// becomes the text null.
			String powerResponseData = gson.toJson(activityPowerItem);
			AppUtil.savePowerResponseData(powerResponseData);

			if (isLoadMore && listOrders != null) {
				// Example: after a 10-row refresh pageOffset is 10, and appending 10 more makes it
				// 20, the offset of the next request.
				pageOffset += listOrders.size();
				orders.addAll(listOrders);
			} else if (!isLoadMore) {
				orders = null;
				// A refresh always asks for offset 0 and pageSize rows, so the next page starts at
				// pageSize; a short first page still sets this, but paging is already off then.
				pageOffset = pageSize;
				fragment.configTopView(activityPowerItem);
				if (listOrders != null) {
					orders = new ArrayList<OrderSimpleInfo>();
					orders.addAll(listOrders);
				}
			}
			// The array holds only this response's rows, not the accumulated orders.
			data = new OrderSimpleInfo[listOrders.size()];
			listOrders.toArray(data);
		} else {
			setHasMoreData(false);
			if (!isLoadMore) {
				orders = null;
				pageOffset = 0;
			}
		}
		return data;
	}

	/**
	 * Null before any non-empty refresh and after an empty one.
	 */
	public ArrayList<OrderSimpleInfo> getOrders() {
		return orders;
	}

	public void setOrders(ArrayList<OrderSimpleInfo> orders) {
		this.orders = orders;
	}

	public int getTotalNum() {
		return totalNum;
	}

	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}

	public PowerInfo getActivityPowerItem() {
		return activityPowerItem;
	}

	public void setActivityPowerItem(PowerInfo activityPowerItem) {
		this.activityPowerItem = activityPowerItem;
	}
}
