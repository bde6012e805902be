/*
 * Subclass of NearbyRoomListItem that adds no members; its constructor only hands the room info to
 * the parent.
 */
package com.raltalia.android.shortrent.modules.home.bean;

import com.raltalia.android.shortrent.beans.order.RoomSimpleInfo;
import com.raltalia.android.shortrent.pages.rooms.nearby.adapter.NearbyRoomListItem;

public class GuessLikeListItem extends NearbyRoomListItem {

	
	public GuessLikeListItem(RoomSimpleInfo roomInfo) {
		super(roomInfo);
	}

}
