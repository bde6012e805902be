/*
 * Wraps one RoomSimpleInfo as a list row, taking all its behaviour from NearbyRoomListItem.
 */
package com.raltalia.android.shortrent.history.data;

import com.raltalia.android.shortrent.beans.order.RoomSimpleInfo;
import com.raltalia.android.shortrent.pages.rooms.nearby.adapter.NearbyRoomListItem;

public class HistoryListViewItem extends NearbyRoomListItem {

	public HistoryListViewItem(RoomSimpleInfo roomInfo) {
		super(roomInfo);
	}
	
}
