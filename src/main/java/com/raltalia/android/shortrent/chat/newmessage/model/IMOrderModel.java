/*
 * Pages through a user's order list over HTTP, keeping the orders loaded so far and the server's
 * total count. loadData restarts at page 1 and loadMoreData asks for the current pageOffset. Both
 * hand the request to the base model, which calls handleLoadedData with the JSON and whether it
 * was a load-more. That method parses with Gson and updates the total, the has-more flag, the page
 * offset and the list.
 */
package com.raltalia.android.shortrent.chat.newmessage.model;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.common.model.HttpRequestModel;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.landlord.beans.OrderDetail;
import com.raltalia.landlord.beans.OrderListResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class IMOrderModel extends HttpRequestModel<OrderDetail> {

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
	 * Page number for the next request, starting at 1; it advances after each parsed response that
	 * is used.
	 */
	private int pageOffset = 1;
	private int totalRoomNum = 0;
	private ArrayList<OrderDetail> orders = new ArrayList<OrderDetail>();
	private long UserId;

	public IMOrderModel(long user_id) {
		this.UserId = user_id;
	}

	public int getTotalRoomNum() {
		return totalRoomNum;
	}
	
	/**
	 * Decrements the cached total by one, stopping at zero; it takes no argument.
	 */
	public void setTotalRoomNum()
	{
		if(totalRoomNum>0)
			  totalRoomNum--;
		
		
	}

	public List<OrderDetail> getOrders() {
		return orders;
	}

	@Override
	public boolean isDataLoaded() {
		// Also false after a first-page response without orders, because that sets the list to
		// null.
		return orders != null && orders.size() > 0;
	}

	@Override
	public void loadData() {
		super.loadData();

		// 加载第一页
		pageOffset = 1;
		HttpRequest request = MayiRequestFactory.createIMOrderListRequest(UserId,pageOffset, pageSize);
		setHttpRequest(request);
		request.start(MayiApplication.getInstance().getHttpEngine());
		
	}

	@Override
	public void loadMoreData() {
		// A call made while a request is running is ignored, so the same pageOffset is not
		// requested twice.
		if (!isLoadingData()) {
			super.loadMoreData();
			HttpRequest request = MayiRequestFactory.createIMOrderListRequest(UserId,pageOffset, pageSize);
			setHttpRequest(request);
			request.start(MayiApplication.getInstance().getHttpEngine());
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
	protected OrderDetail[] handleLoadedData(JSONObject data, boolean more) {
		OrderDetail[] rets = null;
		System.out.println("data全部订单:" + data.toString());
		
		Gson gson = new Gson();
		OrderListResponse orderListResponse = null;		
		try {
			orderListResponse = gson.fromJson(data.toString(), OrderListResponse.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		
		if (orderListResponse != null) {
			totalRoomNum = orderListResponse.getTotal();
			// More pages are assumed only when a full page came back: with pageSize 20, 20 orders
			// sets it true and 19 sets it false.
			setHasMoreData(orderListResponse.getOrders()!=null && orderListResponse.getOrders().length>=pageSize);
			// A load-more response without orders leaves pageOffset and the list unchanged, so the
			// next loadMoreData asks for the same page again.
			if (more && orderListResponse.getOrders()!=null) {
				pageOffset++;
				orders.addAll(Arrays.asList(orderListResponse.getOrders()));
			} else if (!more) {
				 orders = null ;
				 pageOffset++;
				if (orderListResponse.getOrders() != null) {
					orders = new ArrayList<OrderDetail>();
					orders.addAll(Arrays.asList(orderListResponse.getOrders()));
				} 
			} 
			rets = orderListResponse.getOrders();
		}

		// Null when the JSON could not be parsed into an OrderListResponse.
		return rets;
	}

}
