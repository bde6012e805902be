/*
 * Subclass of CommonRoomListItem that adds nothing and passes the room record to its parent.
 */
package com.raltalia.android.shortrent.pages.rooms.common.adapter;

import com.raltalia.android.shortrent.beans.rooms.LanOtherRoomInfo;

public class CommonRoomListItemPar extends CommonRoomListItem{
	
	public CommonRoomListItemPar(LanOtherRoomInfo builder) {
		super(builder);
	}
	
}
