/*
 * Turns an array of RoomSimpleInfo into HistoryListViewItem wrappers kept in roomItems and hands
 * that list to the base adapter. Each row view is a HistorySearchRoomListView that gets the click
 * listener and its index. The listener interface offers onRoomClick with and without the row
 * position.
 */
package com.raltalia.android.shortrent.history.data;

import android.content.Context;
import android.view.View;

import com.raltalia.android.shortrent.api.order.RoomSimpleInfo;
import com.raltalia.android.shortrent.pages.rooms.search.view.HistorySearchRoomListView;
import com.raltalia.common.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

public class HistoryListAdapter extends BaseListAdapter {

	private ArrayList<HistoryListViewItem> roomItems = new ArrayList<HistoryListViewItem>();
	private HistoryRoomClickListener clickListener;
	
	public HistoryListAdapter(Context context,RoomSimpleInfo[] roomSimpleInfos, HistoryRoomClickListener clickListener) {
		
		super(context);
		this.clickListener = clickListener;
		// A null array yields an empty list, so the adapter starts with zero items instead of
		// failing.
		roomItems.addAll(itemsFromRoomInfos(roomSimpleInfos));
		setItems(roomItems);
		
	}

	@Override
	public View createItemView(Object item, int index) {
		// The listener is handed to every row view, so room clicks go straight to it rather than
		// through the adapter.
		HistorySearchRoomListView roomListView = new HistorySearchRoomListView(getContext(), clickListener);
		roomListView.setIndex(index);
		
		return roomListView;
	}
	
	private List<HistoryListViewItem> itemsFromRoomInfos(RoomSimpleInfo[] infos){
		ArrayList<HistoryListViewItem> theItems = new ArrayList<HistoryListViewItem>();
		if(infos!=null){
			for(RoomSimpleInfo info : infos){
				HistoryListViewItem aItem = new HistoryListViewItem(info);
				theItems.add(aItem);
			}
		}
		return theItems;
	}
	
	public void removeAllItems(){
		// Removing the list from itself empties roomItems in place; the same list object is then
		// registered again with setItems.
		roomItems.removeAll(roomItems);
		setItems(roomItems);
	}
	
	public static interface HistoryRoomClickListener {
        public void onRoomClick(RoomSimpleInfo roomInfo);

		public void onRoomClick(RoomSimpleInfo roomInfo, int position);
    }
	
}
