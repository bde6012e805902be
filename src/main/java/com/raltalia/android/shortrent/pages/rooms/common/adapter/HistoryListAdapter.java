/*
 * Shows RoomSimpleInfo records as history rows. The constructor wraps each record in a
 * HistoryListViewItem, keeps the wrappers in roomItems and passes them to setItems. Each row is a
 * HistorySearchRoomListView that receives the shared click listener.
 */
package com.raltalia.android.shortrent.pages.rooms.common.adapter;

import android.content.Context;
import android.view.View;

import com.raltalia.android.shortrent.beans.order.RoomSimpleInfo;
import com.raltalia.android.shortrent.pages.rooms.common.view.HistoryListViewItem;
import com.raltalia.android.shortrent.pages.rooms.search.view.HistorySearchRoomListView;
import com.raltalia.common.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

public class HistoryListAdapter extends BaseListAdapter {

	private ArrayList<HistoryListViewItem> roomItems = new ArrayList<HistoryListViewItem>();
	private HistoryRoomClickListener clickListener;

	public HistoryListAdapter(Context context, RoomSimpleInfo[] infos,
			HistoryRoomClickListener roomClickListener) {
		super(context);
		this.clickListener = roomClickListener;
		// A null infos array leaves the adapter with no rows.
		roomItems.addAll(itemsFromRoomInfos(infos));
		setItems(roomItems);
	}

	@Override
	public View createItemView(Object item, int index) {
		HistorySearchRoomListView v = new HistorySearchRoomListView(
				getContext(), clickListener);
		v.setIndex(index);
		return v;
	}

	private List<HistoryListViewItem> itemsFromRoomInfos(RoomSimpleInfo[] infos) {
		ArrayList<HistoryListViewItem> theItems = new ArrayList<HistoryListViewItem>();
		if (infos != null) {
			for (RoomSimpleInfo roomInfo : infos) {
				HistoryListViewItem aItem = new HistoryListViewItem(roomInfo);
				theItems.add(aItem);
			}
		}
		return theItems;
	}

	public void removeAllItems() {
		// Removing the list from itself empties it, and setItems then passes the empty list on.
		roomItems.removeAll(roomItems);
		setItems(roomItems);
	}

	/**
	 * Two callbacks, one with and one without the row position.
	 */
	public interface HistoryRoomClickListener {

		public void onRoomClick(RoomSimpleInfo info);

		public void onRoomClick(RoomSimpleInfo info, int position);
	}
}
