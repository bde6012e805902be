/*
 * Loads pages of orders for one lodgeunitid over HTTP and keeps them in orders. loadData resets
 * pageOffset to 0 and requests the first page. loadMoreData requests from the current offset
 * unless a load is already running. handleLoadedData parses each JSON reply with Gson, records the
 * total, advances pageOffset by the number of orders received and sets hasMoreData. It then
 * replaces orders or appends to it, and returns the page's array.
 */
package com.raltalia.android.shortrent.chat.newmessage.model;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.chat.newmessage.bean.HouseOrderBean;
import com.raltalia.android.shortrent.chat.newmessage.bean.HouseOrderListResponse;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.common.model.HttpRequestModel;
import com.raltalia.common.network.HttpRequest;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

@NBSInstrumented
public class RoomRelateOrderModel extends HttpRequestModel<HouseOrderBean> {

	/**
	 * Sent with every request. A reply with at least this many orders means more may follow.
	 */
	private int pageSize = 20;
	private int pageOffset = 0;
	private int totalNumber = 0;
	private ArrayList<HouseOrderBean> orders = new ArrayList<HouseOrderBean>();
	public long lodgeunitid;
	
	public RoomRelateOrderModel(long lodgeunitid) {
		super();

		this.lodgeunitid = lodgeunitid;
	}

	public int getTotalNumber() {
		return totalNumber;
	}

	public ArrayList<HouseOrderBean> getOrders() {
		return orders;
	}


	public int getCount() {
		return orders != null ? orders.size() : 0;
	}

	

	@Override
	public boolean isDataLoaded() {
		// Returns false both when orders is null, which a full load without an order array leaves
		// behind, and when it is empty.
		return (orders != null && orders.size() > 0);
	}

	@Override
	public void loadData() {
		super.loadData();
		// Reset before the request is built, so a refresh always asks for the first page.
		pageOffset = 0;
		HttpRequest request = MayiRequestFactory.createIMRoomRelateOrderListRequest(lodgeunitid,
				pageOffset, pageSize);
		setHttpRequest(request);
		request.start(MayiApplication.getInstance().getHttpEngine());
	}

	@Override
	public void loadMoreData() {
		// pageOffset only moves once a reply is handled, so an overlapping request would ask for
		// the same offset again.
		if (isLoadingData()) {
			return;
		}
		super.loadMoreData();
		HttpRequest request = MayiRequestFactory.createIMRoomRelateOrderListRequest(lodgeunitid,
				pageOffset, pageSize);
		setHttpRequest(request);
		request.start(MayiApplication.getInstance().getHttpEngine());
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
	protected HouseOrderBean[] handleLoadedData(JSONObject jsonResult,
			boolean loadMore) {
		HouseOrderListResponse orderListResponse = null;
		Gson gson = new Gson();
		try {
			orderListResponse = gson.fromJson(jsonResult.toString(),
					HouseOrderListResponse.class);
		} catch (JsonSyntaxException ex) {
			ex.printStackTrace();
		}
		// A parse failure is only printed. Null is then returned, and totalNumber, pageOffset and
		// orders stay unchanged.
		if (orderListResponse == null)
			return null;
		totalNumber = orderListResponse.getTotalNumber();
		// With pageSize 20, a reply of 20 orders keeps hasMoreData true and moves pageOffset from
		// 0 to 20. A reply of 7 sets hasMoreData false.
		boolean hasMoreData = (orderListResponse.getOrders() != null && orderListResponse
				.getOrders().length >= pageSize);
		setHasMoreData(hasMoreData);
		if (orderListResponse.getOrders() != null) {
			pageOffset += orderListResponse.getOrders().length;
		}
		if (loadMore) {
			if (orderListResponse.getOrders() != null) {
				orders.addAll(Arrays.asList(orderListResponse.getOrders()));
			}
		} else {
			// A full load replaces orders. It ends null when the reply has no order array, and
			// getCount and isDataLoaded treat that as empty.
			orders = null;
			if (orderListResponse.getOrders() != null) {
				orders = new ArrayList<HouseOrderBean>();
				orders.addAll(Arrays.asList(orderListResponse.getOrders()));
			}
		}
		return orderListResponse.getOrders();
	}
}
