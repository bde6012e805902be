/*
 * Adapts order details from a paging model into rows for an order list. Two parallel lists are
 * kept: roomItems holds the ReceiveOrderListItem wrappers handed to setItems, and orderInfos holds
 * the raw details that createItemView reads by row index. Every path that replaces or extends the
 * rows updates both lists together, so index i in one matches index i in the other. This holds for
 * the model callbacks and for the three setters.
 */
package com.raltalia.landlord.pages.receiveorder.adapter;

import android.content.Context;
import android.view.View;

import com.raltalia.common.adapter.BaseOrderListAdapter;
import com.raltalia.common.model.Model;
import com.raltalia.landlord.beans.ReceiveOrderDetail;
import com.raltalia.landlord.pages.receiveorder.data.ReceiveOrderListItem;
import com.raltalia.landlord.pages.receiveorder.view.ReceiveOrderManageItemView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReceiveOrderListAdapter extends BaseOrderListAdapter{

	private ArrayList<ReceiveOrderListItem> roomItems = new ArrayList<ReceiveOrderListItem>();
	private List<ReceiveOrderDetail> orderInfos = new ArrayList<ReceiveOrderDetail>();
	private int mState;
	public ReceiveOrderListAdapter(Context context,int state) {
		super(context);
		mState = state;
	}

	@Override
	public void onModelDataDidChanged(Model model, Object[] objects) {
		
		roomItems.clear();
		roomItems.addAll(itemsFromRoomInfos((ReceiveOrderDetail[]) objects));
		// Arrays.asList gives a fixed-size view backed by the model's array, which is why the
		// append path builds a new ArrayList instead of adding to this one.
		orderInfos = Arrays.asList((ReceiveOrderDetail[]) objects);
		
		setItems(roomItems);
	}

	@Override
	public void onModelDidAppendObjects(Model model, Object[] objects) {
		roomItems.addAll(itemsFromRoomInfos((ReceiveOrderDetail[]) objects));
		// keep the order details in step with the appended list items
		List<ReceiveOrderDetail> orderInfoTotal = new ArrayList<ReceiveOrderDetail>();
		List<ReceiveOrderDetail> orderInfo = Arrays.asList((ReceiveOrderDetail[]) objects);
		// Old details go first and new ones after, matching the order in which roomItems was
		// extended above; for example, 20 existing plus 20 appended gives indexes 0 to 39 in both
		// lists.
		orderInfoTotal.addAll(orderInfos);
		orderInfoTotal.addAll(orderInfo);
		orderInfos = orderInfoTotal;
	}

	@Override
	public View createItemView(Object item, int index) {
		// The item argument is ignored, and the row's detail is read from orderInfos at the same
		// index, so orderInfos must hold at least index+1 entries.
		return new ReceiveOrderManageItemView(getContext(), orderInfos.get(index));
	}

	public void setRoomItems(ArrayList<ReceiveOrderListItem> roomItems) {
		this.roomItems.clear();
		this.roomItems.addAll(roomItems);
		// Details are rebuilt from the copied wrappers so that orderInfos lines up with them, and
		// later changes to the caller's list do not reach the adapter.
		List<ReceiveOrderDetail> details = new ArrayList<ReceiveOrderDetail>();
		for (ReceiveOrderListItem item : this.roomItems) {
			details.add(item.getOrderDetail());
		}
		orderInfos = details;
		setItems(this.roomItems);
	}
	
	public void setRoomItemsArray(List<ReceiveOrderDetail> infos){
		roomItems.clear();
		roomItems.addAll(itemsFromRoomInfosArray(infos));
		// Keeps the caller's list itself as orderInfos; a null list leaves no rows and sets
		// orderInfos to null.
		orderInfos =infos;
		setItems(roomItems);
	}

	public void setRoomItems(Object[] objects) {
		roomItems.clear();
		// The array must be a ReceiveOrderDetail[] at runtime, or the cast throws
		// ClassCastException. A null array clears the rows but leaves orderInfos as it was.
		roomItems.addAll(itemsFromRoomInfos((ReceiveOrderDetail[]) objects));
		if (objects != null) {
			orderInfos = Arrays.asList((ReceiveOrderDetail[]) objects);
		}
		setItems(roomItems);
	}

	/**
	 * Wraps each detail in a ReceiveOrderListItem, keeping input order, and null input yields an
	 * empty list; itemsFromRoomInfosArray does the same for a List.
	 */
	private List<ReceiveOrderListItem> itemsFromRoomInfos(ReceiveOrderDetail[] infos) {
		ArrayList<ReceiveOrderListItem> theItems = new ArrayList<ReceiveOrderListItem>();
		if (infos != null) {
			for (ReceiveOrderDetail info : infos) {
				ReceiveOrderListItem aItem = new ReceiveOrderListItem(info);
				theItems.add(aItem);
			}
		}
		return theItems;
	}
	
	private List<ReceiveOrderListItem> itemsFromRoomInfosArray(List<ReceiveOrderDetail> infos) {
		ArrayList<ReceiveOrderListItem> theItems = new ArrayList<ReceiveOrderListItem>();
		if (infos != null) {
			for (ReceiveOrderDetail info : infos) {
				ReceiveOrderListItem aItem = new ReceiveOrderListItem(info);
				theItems.add(aItem);
			}
		}
		return theItems;
	}

}
