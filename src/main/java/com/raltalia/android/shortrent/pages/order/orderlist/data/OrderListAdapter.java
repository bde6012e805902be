/*
 * Holds the orders shown as OrderListItemView rows and keeps them in step with model callbacks and
 * single-order updates. The list object passed to setItems in the constructor is only changed in
 * place and never reassigned. Model data changes replace every entry, and appends add to the end.
 * The two setOrderList overloads and setDeleteOrderList find an entry by order ID, patch or remove
 * it, and then call notifyDataSetChanged.
 */
package com.raltalia.android.shortrent.pages.order.orderlist.data;

import android.content.Context;
import android.view.View;

import com.raltalia.android.shortrent.beans.order.OrderDetailInfo;
import com.raltalia.android.shortrent.beans.order.OrderRoomInfo;
import com.raltalia.android.shortrent.beans.order.OrderSimpleInfo;
import com.raltalia.android.shortrent.beans.order.SocialShareItemInfo;
import com.raltalia.android.shortrent.pages.order.orderlist.view.OrderListItemView;
import com.raltalia.common.adapter.BaseListAdapter;
import com.raltalia.common.model.Model;
import com.raltalia.common.utils.DLog;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 订单列表Adapter
 * 
 */
public class OrderListAdapter extends BaseListAdapter {

	private ArrayList<OrderSimpleInfo> orderList = new ArrayList<OrderSimpleInfo>();

	private OrderListItemView.OnOrderCommentClickListener listener;

	public OrderListAdapter(Context context,
			OrderListItemView.OnOrderCommentClickListener listener) {
		super(context);
		this.listener = listener;
		setItems(orderList);
	}

	@Override
	public void onModelDataDidChanged(Model model, Object[] objects) {
		// A null array leaves the list empty instead of keeping the old rows.
		orderList.clear();
		if (objects != null) {
			// The cast requires the model to deliver an OrderSimpleInfo array; any other array
			// type throws ClassCastException.
			orderList.addAll(Arrays.asList(((OrderSimpleInfo[]) objects)));
		}
	}

	@Override
	public void onModelDidAppendObjects(Model model, Object[] objects) {
		if (objects != null) {
			// Existing rows stay, and the new page goes after them; a null array adds nothing.
			orderList.addAll(Arrays.asList(((OrderSimpleInfo[]) objects)));
		}
	}

	/**
	 * 用订单详情刷新列表中对应订单的状态。
	 */
	public void setOrderList(OrderDetailInfo orderInfo) {
		// Only the first entry whose ID matches is patched. It gets the detail's state alias, that
		// alias's color type and its share item, while all other fields keep their list values.
		// notifyDataSetChanged runs even when no ID matched.
		if (orderList != null) {
			int count = orderList.size();
			for (int i = 0; i < count; i++) {
				OrderSimpleInfo orderItemInfo = orderList.get(i);
				if (orderItemInfo != null) {
					long itemOrderId = orderItemInfo.getId();
					// orderInfo must not be null, because its ID is read inside the loop; with an
					// empty list or only null entries it is never read.
					long orderInfoId = orderInfo.getId();
					if (itemOrderId == orderInfoId) {
						String tOrderStatus = orderInfo.getStateAlias();
						int tOrderStatusColorType = orderInfo
								.getStateAliasColorType();

						orderItemInfo.setStateAliasColorType(tOrderStatusColorType);
						SocialShareItemInfo info = orderInfo
								.getSocialShareItem();
						orderItemInfo.setStateAlias(tOrderStatus);
						
						// 重新设置分享数据
						orderItemInfo.setSocialShareItem(info);
						DLog.printLongLog("orderSimpleInfo:",
								orderItemInfo.toString());
						// The entry was already changed in place, so this writes back the same
						// object.
						orderList.set(i, orderItemInfo);
						break;
					}
				}
			}
			this.notifyDataSetChanged();
		}
	}

	/**
	 * 列表中的项状态发生变化时，更新数据源。
	 */
	
	public void setOrderList(OrderSimpleInfo orderSimpleInfo) {
		// Patches only the first entry with a matching ID, and notifies even when nothing matched;
		// orderSimpleInfo must not be null once a non-null entry is reached.
		if (orderList != null) {
			int count = orderList.size();
			for (int i = 0; i < count; i++) {
				OrderSimpleInfo orderItemInfo = orderList.get(i);
				if (orderItemInfo != null) {
					long itemOrderId = orderItemInfo.getId();
					long orderSimpleId = orderSimpleInfo.getId();
					if (itemOrderId == orderSimpleId) {
						
						// Copies the state, its alias and color type, price, check-in and
						// check-out dates, room, button type, share item, remaining identify count
						// and three boolean flags; the order ID is not touched.
						int tOrderStatus = orderSimpleInfo.getState();
						String tOrderStatusStr = orderSimpleInfo.getStateAlias();
						int tOrderStatusColorType = orderSimpleInfo.getStateAliasColorType();
						int tRemainIdentifyCount = orderSimpleInfo.getRemainIdentifyCount();
						long tTotalPrice = orderSimpleInfo.getTotalPrice();
						String tCheckInDate = orderSimpleInfo.getCheckinDate();
						String tCheckOutDate = orderSimpleInfo.getCheckoutDate();
						OrderRoomInfo tRoom = orderSimpleInfo.getRoom();
						int buttonType = orderSimpleInfo.getButtonType();
						SocialShareItemInfo info = orderSimpleInfo.getSocialShareItem();
						
						orderItemInfo.setStateAlias(tOrderStatusStr);
						orderItemInfo.setStateAliasColorType(tOrderStatusColorType);
						orderItemInfo.setTotalPrice(tTotalPrice);
						orderItemInfo.setCheckinDate(tCheckInDate);
						orderItemInfo.setCheckoutDate(tCheckOutDate);
						orderItemInfo.setRoom(tRoom);
						orderItemInfo.setButtonType(buttonType);
						orderItemInfo.setSocialShareItem(info);
						orderItemInfo.setState(tOrderStatus);
						orderItemInfo.setRemainIdentifyCount(tRemainIdentifyCount);
						orderItemInfo.setIsContinueOrderEctive(orderSimpleInfo.isContinueOrderEctive());
						orderItemInfo.setShowHandleCheck(orderSimpleInfo.isShowHandleCheck());
						orderItemInfo.setOrderDeleteButton(orderSimpleInfo.isOrderDeleteButton());
						orderList.set(i, orderItemInfo);
						
						break;
					}
				}
			}
			this.notifyDataSetChanged();
		}
	}

	/**
	 * 在订单列表中删除订单
	 */
	public void setDeleteOrderList(long deleteOrderId) {
		if (orderList != null) {
			int count = orderList.size();
			for (int i = 0; i < count; i++) {
				OrderSimpleInfo orderItemInfo = orderList.get(i);
				if (orderItemInfo != null) {
					long itemOrderId = orderItemInfo.getId();
					if (itemOrderId == deleteOrderId) {
						// 删除指定订单
						orderList.remove(orderItemInfo);
						OrderListAdapter.this.notifyDataSetChanged();
						break;
					}
				}
			}
		}
	}

	@Override
	public View createItemView(Object item, int count) {
		// Each row view is built new from the context and the comment-click listener only; the
		// item and count arguments are not read.
		return new OrderListItemView(getContext(), listener);
	}
}
