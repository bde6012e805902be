/*
 * Wraps one RoomSimpleInfo as a list row by passing it unchanged to the NearbyRoomListItem
 * constructor.
 */
package com.raltalia.android.shortrent.modules.home.bean;

import com.raltalia.android.shortrent.beans.order.RoomSimpleInfo;
import com.raltalia.android.shortrent.pages.rooms.nearby.adapter.NearbyRoomListItem;

public class TrackListItem extends NearbyRoomListItem {

	
	public TrackListItem(RoomSimpleInfo roomInfo) {
		super(roomInfo); 
	}
}
