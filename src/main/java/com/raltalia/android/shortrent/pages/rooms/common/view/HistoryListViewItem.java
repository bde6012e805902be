/*
 * List item for history entries that builds a NearbyRoomListItem from a RoomSimpleInfo and adds
 * nothing more.
 */
package com.raltalia.android.shortrent.pages.rooms.common.view;

import com.raltalia.android.shortrent.beans.order.RoomSimpleInfo;
import com.raltalia.android.shortrent.pages.rooms.nearby.adapter.NearbyRoomListItem;

public class HistoryListViewItem extends NearbyRoomListItem {

	public HistoryListViewItem(RoomSimpleInfo roomInfo) {
		super(roomInfo);
	}
}
