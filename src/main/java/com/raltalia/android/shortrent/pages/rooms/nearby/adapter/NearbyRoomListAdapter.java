/*
 * Turns arrays of room infos delivered by model callbacks into list item wrappers held in one
 * list. A data change clears that list, refills it and passes it to setItems, while an append only
 * adds to the same list object. Each row view is a new NearbyRoomListView built without looking at
 * the item.
 */
package com.raltalia.android.shortrent.pages.rooms.nearby.adapter;

import android.content.Context;
import android.view.View;

import com.raltalia.android.shortrent.beans.order.RoomSimpleInfo;
import com.raltalia.android.shortrent.pages.rooms.nearby.view.NearbyRoomListView;
import com.raltalia.common.adapter.BaseListAdapter;
import com.raltalia.common.model.Model;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近的房源, 列表展示
 * 
 */
public class NearbyRoomListAdapter extends BaseListAdapter {

	private ArrayList<NearbyRoomListItem> roomItems = new ArrayList<NearbyRoomListItem>();

	public NearbyRoomListAdapter(Context context) {
		super(context);
	}

	@Override
	public void onModelDataDidChanged(Model model, Object[] objects) {
		roomItems.clear();
		// The cast assumes the model delivers RoomSimpleInfo arrays; a null array yields an empty
		// list, so the items end up cleared.
		roomItems.addAll(itemsFromRoomInfos((RoomSimpleInfo[])objects));
		setItems(roomItems);
	}

	@Override
	public void onModelDidAppendObjects(Model model, Object[] objects) {
		roomItems.addAll(itemsFromRoomInfos((RoomSimpleInfo[])objects));
		
	}
	
	@Override
	public View createItemView(Object item, int position) {
		return new NearbyRoomListView(getContext());
	}
	
	private List<NearbyRoomListItem> itemsFromRoomInfos(RoomSimpleInfo[] infos) {
		ArrayList<NearbyRoomListItem> theItems = new ArrayList<NearbyRoomListItem>();
		if (infos != null) {
			for (RoomSimpleInfo info : infos) {
				NearbyRoomListItem aItem = new NearbyRoomListItem(info);
				theItems.add(aItem);
			}
		}
		return theItems;
	}
}
