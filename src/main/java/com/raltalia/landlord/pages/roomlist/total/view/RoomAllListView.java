package com.raltalia.landlord.pages.roomlist.total.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Adds no behaviour of its own: both constructors pass straight through, so rows inflate and fill
 * exactly as in NearbyRoomAllListView.
 */
public class RoomAllListView extends NearbyRoomAllListView {

	public RoomAllListView(Context context, Object item, int index) {
		super(context, item, index);
	}

	public RoomAllListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	
}
