/*
 * Backs the order list with one ArrayList that is passed to setItems in the constructor and
 * afterwards only changed in place, never reassigned. Model callbacks clear and refill it on a
 * full load or append to it when paging, and each row view is an OrderListItemView sharing the
 * comment listener. The two setOrderList overloads patch the first order whose id matches an
 * updated order, then call notifyDataSetChanged so rows redraw. The detail overload copies only
 * the state label, its color and the share item, while the summary overload also copies price,
 * dates, room and button type.
 */
package com.raltalia.android.shortrent.pages.orderlist.data;

import android.content.Context;
import android.view.View;

import com.raltalia.android.shortrent.beans.order.OrderDetailInfo;
import com.raltalia.android.shortrent.beans.order.OrderRoomInfo;
import com.raltalia.android.shortrent.beans.order.OrderSimpleInfo;
import com.raltalia.android.shortrent.beans.order.SocialShareItemInfo;
import com.raltalia.android.shortrent.pages.orderlist.view.OrderListItemView;
import com.raltalia.common.adapter.BaseListAdapter;
import com.raltalia.common.model.Model;
import com.raltalia.common.utils.DLog;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * @description 订单列表adapter<BR>
 */
public class OrderListAdapter extends BaseListAdapter {

	private ArrayList<OrderSimpleInfo> orderList = new ArrayList<OrderSimpleInfo>();
	/**
	 * Shared by every row view created in createItemView.
	 */
	private OrderListItemView.OnOrderCommentClickListener listener;

	public OrderListAdapter(Context context, OrderListItemView.OnOrderCommentClickListener listener) {
		super(context);
		this.listener = listener;
		// The same list object is registered once, so the callbacks below edit it rather than
		// calling setItems again.
		setItems(orderList);
	}

	@Override
	public void onModelDataDidChanged(Model model, Object[] data) {
		// Clearing first means null data leaves an empty list; the cast matches the
		// OrderSimpleInfo[] that OrderListModel.handleLoadedData builds.
		orderList.clear();
		if (data != null) {
			orderList.addAll(Arrays.asList((OrderSimpleInfo[]) data));
		}
	}

	@Override
	public void onModelDidAppendObjects(Model model, Object[] objects) {
		// Rows of a new page go after the existing ones; a null page adds nothing.
		if (objects != null) {
			orderList.addAll(Arrays.asList((OrderSimpleInfo[]) objects));
		}
	}

	@Override
	public View createItemView(Object item, int index) {
		// A new view is built on every call, and the item and index are ignored here.
		return new OrderListItemView(getContext(), listener);
	}

	/**
	 * 跟新 List中item的样式
	 * */
	public void setOrderList(OrderDetailInfo info) {
		// The loop stops at the first matching id, so duplicates after it are left alone; with no
		// match nothing changes, but the adapter is still notified.
		if (orderList != null) {
			int size = orderList.size();
			for (int i = 0; i < size; i++) {
				// 将从详情中返回的数据 和page中的数据做bind
				OrderSimpleInfo orderSimpleInfo = orderList.get(i);
				if (orderSimpleInfo != null) {
					long id1 = orderSimpleInfo.getId();
					long id2 = info.getId();
					if (id1 == id2) {
						String stateAlias = info.getStateAlias();
						int stateAliasColorType = info.getStateAliasColorType();
						SocialShareItemInfo shareInfo = info.getSocialShareItem();

						// Price, dates and room stay as loaded; only the state label, its color
						// type and the share item come from the detail object.
						orderSimpleInfo.setStateAliasColorType(stateAliasColorType);
						orderSimpleInfo.setStateAlias(stateAlias);
						orderSimpleInfo.setSocialShareItem(shareInfo);
						
						DLog.printLongLog("orderSimpleInfo:", orderSimpleInfo.toString());
						orderList.set(i, orderSimpleInfo);
						break;
					}
				}

			}
			notifyDataSetChanged();
		}
	}
	
	/**
     * 跟新OderList中的状态信息
     * */
    public void setOrderList(OrderSimpleInfo info) {
        // Same matching rule as the OrderDetailInfo overload, but the summary object supplies
        // every field shown in the row.
        if (orderList != null) {
            int size = orderList.size();
            for (int i = 0; i < size; i++) {
                //将从详情中返回的数据 和page中的数据做bind
                OrderSimpleInfo orderSimpleInfo = orderList.get(i);
                if (orderSimpleInfo != null) {
                    long id1 = orderSimpleInfo.getId();
                    long id2 = info.getId();
                    if (id1 == id2) {
                        String stateAlias = info.getStateAlias();
                        int stateAliasColorType = info.getStateAliasColorType();
                        long totalPrice = info.getTotalPrice();
                        String checkinDate = info.getCheckinDate();
                        String checkoutDate = info.getCheckoutDate();
                        OrderRoomInfo orderRoomInfo = info.getRoom();
                        int buttonType=info.getButtonType();
                        SocialShareItemInfo shareInfo = info.getSocialShareItem();
                        
                        orderSimpleInfo.setStateAlias(stateAlias);
                        orderSimpleInfo.setStateAliasColorType(stateAliasColorType);
                        orderSimpleInfo.setTotalPrice(totalPrice);
                        orderSimpleInfo.setCheckinDate(checkinDate);
                        orderSimpleInfo.setCheckoutDate(checkoutDate);
                        orderSimpleInfo.setRoom(orderRoomInfo);
                        orderSimpleInfo.setButtonType(buttonType);
                        orderSimpleInfo.setSocialShareItem(shareInfo);
                        
                        orderList.set(i, orderSimpleInfo);
                        break;
                    }
                }
                
            }
            // Runs whether or not a match was found, so the list redraws either way.
            notifyDataSetChanged();
        }
    }

}
