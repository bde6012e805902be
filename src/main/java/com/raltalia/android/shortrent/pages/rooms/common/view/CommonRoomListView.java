/*
 * Room list item that keeps the layout and binding of NewCommonRoomListViewItem. Extra
 * constructors also store a room click listener in the inherited roomClickListener field.
 */
package com.raltalia.android.shortrent.pages.rooms.common.view;

import android.content.Context;
import android.util.AttributeSet;

import com.raltalia.android.shortrent.pages.rooms.detail.data.OtherRoomImagesAdapter;

/**
 * 房源列表的Item
 */
public class CommonRoomListView extends NewCommonRoomListViewItem {

	public CommonRoomListView(Context context) {
		super(context);
	}

	public CommonRoomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public CommonRoomListView(Context context,OtherRoomImagesAdapter.OtherRoomClickListener roomClickListener){
		super(context);
		// Assigned after super returns, so the listener is still unset while the parent
		// constructor runs.
		this.roomClickListener = roomClickListener;
	}
	
	public CommonRoomListView(Context context,AttributeSet attrs,OtherRoomImagesAdapter.OtherRoomClickListener roomClickListener){
		super(context,attrs);
		this.roomClickListener = roomClickListener;
	}
	
}
