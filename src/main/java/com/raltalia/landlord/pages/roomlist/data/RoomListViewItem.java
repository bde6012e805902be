/*
 * Wraps a RoomSimpleInfo for the room list by handing it straight to NearbyRoomListItem.
 */
package com.raltalia.landlord.pages.roomlist.data;

import com.raltalia.landlord.beans.RoomSimpleInfo;

public class RoomListViewItem extends NearbyRoomListItem {
	
	public RoomListViewItem(RoomSimpleInfo roomInfo) {
		super(roomInfo);
	}
}
