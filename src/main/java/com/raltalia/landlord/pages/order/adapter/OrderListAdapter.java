/*
 * Feeds order rows to a list through two parallel lists. roomItems holds OrderListItem wrappers
 * given to setItems, and orderInfos holds the OrderDetail objects that createItemView reads by
 * position. Model callbacks and the setRoomItems variants rebuild both lists from the same input
 * so that index i in each refers to the same order.
 */
package com.raltalia.landlord.pages.order.adapter;

import android.content.Context;
import android.view.View;

import com.raltalia.common.adapter.BaseOrderListAdapter;
import com.raltalia.common.model.Model;
import com.raltalia.landlord.beans.OrderDetail;
import com.raltalia.landlord.pages.order.data.OrderListItem;
import com.raltalia.landlord.pages.order.views.OrderManageItemView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OrderListAdapter extends BaseOrderListAdapter {
	private ArrayList<OrderListItem> roomItems = new ArrayList<OrderListItem>();

	public static final int BUTTON_TYPE_LODGER_COMMENT = 1;
	public static final int BUTTON_TYPE_ASK_COMMENT = 2;
	private int mState;
	private List<OrderDetail> orderInfos = new ArrayList<OrderDetail>();

	public OrderListAdapter(Context context, int state) {
		super(context);
		this.mState = state;
	}

	@Override
	public void onModelDataDidChanged(Model model, Object[] data) {
		// roomItems is created at construction and never reassigned, so this check always passes.
		if (roomItems != null) {
			roomItems.clear();

			List<OrderListItem> pool = null;
			pool = itemsFromRoomInfos((OrderDetail[]) data);

			roomItems.addAll(pool);
		}
		if (data != null) {
			orderInfos = Arrays.asList((OrderDetail[]) data);
		}
		this.setItems(roomItems);
	}

	@Override
	public void onModelDidAppendObjects(Model model, Object[] data) {
		List<OrderListItem> pool = null;
		pool = itemsFromRoomInfos((OrderDetail[]) data);

		roomItems.addAll(pool);
		// Builds a fresh ArrayList because orderInfos may be a fixed-size Arrays.asList view, on
		// which addAll throws UnsupportedOperationException; old entries come first so positions
		// match roomItems.
		List<OrderDetail> orderInfoTotal = new ArrayList<OrderDetail>();
		List<OrderDetail> orderInfo = Arrays.asList((OrderDetail[]) data);
		orderInfoTotal.addAll(orderInfos);
		orderInfoTotal.addAll(orderInfo);
		orderInfos = orderInfoTotal;
	}

	@Override
	public View createItemView(Object item, int position) {

		// Ignores item and reads orderInfos by position, so the result is right only while
		// orderInfos stays aligned with the adapter's items.
		return new OrderManageItemView(this.getContext(),
				orderInfos.get(position));
	}

	/**
	 * 设置订单信息
	 * 
	 * @param data
	 */
	public void setRoomItems(ArrayList<OrderListItem> data) {
		roomItems.clear();
		roomItems.addAll(data);
		// Rebuilds orderInfos from each wrapper's detail so position i maps to the same order in
		// both lists.
		List<OrderDetail> details = new ArrayList<OrderDetail>();
		for (OrderListItem item : roomItems) {
			details.add(item.getOrderDetail());
		}
		orderInfos = details;
		this.setItems(roomItems);
	}

	/**
	 * 设置订单详情信息
	 * 
	 * @param data
	 */
	public void setRoomItemsArray(List<OrderDetail> data) {

		roomItems.clear();
		roomItems.addAll(itemsFromRoomInfosArray(data));
		// Keeps the caller's list by reference; a later append builds a new list instead of
		// writing into it.
		orderInfos = data;
		this.setItems(roomItems);
	}

	public void setRoomItems(Object[] data) {

		roomItems.clear();

		List<OrderListItem> pool = null;

		pool = itemsFromRoomInfos((OrderDetail[]) data);

		roomItems.addAll(pool);
		if (data != null) {
			orderInfos = Arrays.asList((OrderDetail[]) data);
		}

		this.setItems(roomItems);
	}

	private List<OrderListItem> itemsFromRoomInfos(OrderDetail[] roomInfos) {
		ArrayList<OrderListItem> theItems = new ArrayList<OrderListItem>();

		if (roomInfos != null) {
			for (OrderDetail roomInfo : roomInfos) {
				OrderListItem aItem = new OrderListItem(roomInfo);
				theItems.add(aItem);
			}
		}
		return theItems;
	}

	private List<OrderListItem> itemsFromRoomInfosArray(
			List<OrderDetail> roomInfos) {
		ArrayList<OrderListItem> theItems = new ArrayList<OrderListItem>();

		if (roomInfos != null) {
			for (OrderDetail roomInfo : roomInfos) {
				OrderListItem aItem = new OrderListItem(roomInfo);
				theItems.add(aItem);
			}
		}

		return theItems;
	}

	/**
	 * 更新点评的状态
	 * 
	 * @param orderId
	 * @param source
	 */
	public void updateReviewed(long orderId, int source) {
		// Source 1 (BUTTON_TYPE_LODGER_COMMENT) clears the detail's reviewLodger flag, and any
		// other value, such as 2, marks the wrapper reviewed. Only the first item with a matching
		// id changes; with no match, nothing happens.
		for (OrderListItem orderItem : roomItems) {
			if (orderItem.getOrderId() == orderId) { // 找到对应的项
				if (source != BUTTON_TYPE_LODGER_COMMENT)
					orderItem.setReviewed(); // 更改点评状态
				else {
					if (null != orderItem.getOrderDetail()) {
						orderItem.getOrderDetail().setReviewLodger(false);
					}
				}
				this.setItems(roomItems);
				break;
			}
		}

	}
}
