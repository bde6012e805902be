package com.raltalia.android.shortrent.pages.rooms.search.data;

import com.raltalia.android.shortrent.beans.order.RoomSimpleInfo;
import com.raltalia.android.shortrent.pages.rooms.nearby.adapter.NearbyRoomListItem;

/**
 * SearchRoomListViewItem is a list item for displaying a room in the search results
 */
public class SearchRoomListViewItem extends NearbyRoomListItem {

	/**
	 * Adds nothing: search results reuse the nearby list item unchanged.
	 */
	public SearchRoomListViewItem(RoomSimpleInfo roomInfo) {
		super(roomInfo);
	}

}
