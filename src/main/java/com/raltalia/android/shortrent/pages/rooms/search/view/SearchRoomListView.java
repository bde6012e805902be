/*
 * Room list view for search results that reuses NearbyRoomListView unchanged and only forwards
 * both constructors to it.
 */
package com.raltalia.android.shortrent.pages.rooms.search.view;

import android.content.Context;
import android.util.AttributeSet;

import com.raltalia.android.shortrent.pages.rooms.nearby.view.NearbyRoomListView;

public class SearchRoomListView extends NearbyRoomListView {

	public SearchRoomListView(Context context) {
		super(context);
	}

	public SearchRoomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
