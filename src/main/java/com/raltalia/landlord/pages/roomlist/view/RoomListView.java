/*
 * Adds no behaviour to NearbyRoomListView; both constructors pass their arguments straight to the
 * parent.
 */
package com.raltalia.landlord.pages.roomlist.view;

import android.content.Context;
import android.util.AttributeSet;

public class RoomListView extends NearbyRoomListView {
	
	public RoomListView(Context context, Object nearByHouseResult, int leaseType) {
		super(context, nearByHouseResult, leaseType);
	}

	public RoomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
