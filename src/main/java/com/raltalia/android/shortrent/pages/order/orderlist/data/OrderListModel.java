/*
 * Fetches the signed-in user's order list page by page and keeps the merged orders, along with
 * page-level extras such as the total count, activity power info and binding guide texts. loadData
 * requests the first page from offset 0, and loadMoreData requests the next page from pageOffset,
 * but only while no load is running. Neither sends a request when getAccount returns null.
 * handleLoadedData parses each response, updates the paging state and the stored list, and returns
 * only that page's orders.
 */
package com.raltalia.android.shortrent.pages.order.orderlist.data;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.beans.common.PowerInfo;
import com.raltalia.android.shortrent.beans.order.OrderListResponse;
import com.raltalia.android.shortrent.beans.order.OrderSimpleInfo;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.android.shortrent.network.OrderRequestFactory;
import com.raltalia.android.shortrent.pages.order.orderlist.activity.OrderListFragment;
import com.raltalia.android.shortrent.utils.AppUtil;
import com.raltalia.common.model.HttpRequestModel;
import com.raltalia.common.network.HttpRequest;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 交易列表数据Model
 * 
 */
public class OrderListModel extends HttpRequestModel<OrderSimpleInfo> {

	private String bindGuideText;

	private String bindWeChatUrl;

	/**
	 * 订单列表
	 */
	private ArrayList<OrderSimpleInfo> orders;

	/**
	 * 订单总数
	 */
	private int totalNum;

	/**
	 * Serves as both the requested page size and the threshold for more data: a page shorter than
	 * this ends paging.
	 */
	private int pageSize = 10;

	/**
	 * Offset of the next page to request. After a first page with data it becomes pageSize, and
	 * each later page adds its own count, for example 10 and then 17 after a 7-order page.
	 */
	private int pageOffset = 0;

	/**
	 * 活动信息
	 */
	private PowerInfo activityPowerItem;
	
	private OrderListFragment fragment;
	
	public OrderListModel(OrderListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean isDataLoaded() {
		// A non-null but empty list counts as not loaded.
		return orders != null && orders.size() > 0;
	}

	@Override
	public void loadData() {
		super.loadData();
		MayiAccount account = MayiApplication.getInstance().getAccount();
		if (account != null) {
			HttpRequest request = null;
			request = OrderRequestFactory.createOrderListRequest(0, pageSize);
			setHttpRequest(request);
			request.start(MayiApplication.getInstance().getHttpEngine());
		}
	}

	@Override
	public void loadMoreData() {
		// While any load is running no request is sent, so the same pageOffset is not fetched
		// twice.
		if (!isLoadingData()) {
			super.loadMoreData();
			MayiAccount account = MayiApplication.getInstance().getAccount();
			if (account != null) {
				HttpRequest request;
				request = OrderRequestFactory.createOrderListRequest(
						pageOffset, pageSize);
				setHttpRequest(request);
				request.start(MayiApplication.getInstance().getHttpEngine());
			}
		}
	}

	@Override
	public void cancelLoad() {
		super.cancelLoad();
	}

	@Override
	protected OrderSimpleInfo[] handleLoadedData(JSONObject jsonResult,
			boolean isLoadMore) {

		OrderSimpleInfo[] orders = null;
		System.out.println(jsonResult.toString());
		Gson gson = new Gson();
		OrderListResponse response = gson.fromJson(jsonResult.toString(),
				OrderListResponse.class);
		ArrayList<OrderSimpleInfo> roomOrders = response.getOrders();
		// An empty or missing order list ends paging; on a first page it also clears the stored
		// orders and offset. Totals keep their values and null is returned.
		if (roomOrders != null && roomOrders.size() > 0) {
			// With pageSize 10, a 10-order page keeps paging on, while a 9-order page ends it.
			setHasMoreData(roomOrders != null && roomOrders.size() >= pageSize);
			totalNum = response.getTotalNum();

			activityPowerItem = response.getActivityPowerItem();
			// The power info is saved as JSON through AppUtil on every non-empty page, whether it
			// is the first page or a later one.
			AppUtil.savePowerResponseData(gson.toJson(activityPowerItem));

			bindGuideText = response.getBindGuideText();
			bindWeChatUrl = response.getBindWeChatUrl();

			if (isLoadMore && roomOrders != null) {
				pageOffset += roomOrders.size();
				// this.orders must already exist from a first page; an append that arrives before
				// any first page throws NullPointerException.
				this.orders.addAll(roomOrders);
			} else if (!isLoadMore) {
				// A first page replaces the stored list and sets the offset to pageSize, not to
				// the received count. The fragment's top view is then rebuilt from the new power
				// info.
				this.orders = null;
				pageOffset = pageSize;
				fragment.configTopView(activityPowerItem);
				if (roomOrders != null) {
					this.orders = new ArrayList<OrderSimpleInfo>();
					this.orders.addAll(roomOrders);
				}
			}
			// Only the current page is returned, not the merged list kept in this.orders.
			orders = new OrderSimpleInfo[roomOrders.size()];
			roomOrders.toArray(orders);
		} else {
			setHasMoreData(false);
			if (!isLoadMore) {
				this.orders = null;
				pageOffset = 0;
			}
		}
		return orders;
	}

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

	public String getBindGuideText() {
		return bindGuideText;
	}

	public String getBindWeChatUrl() {
		return bindWeChatUrl;
	}

}
