/*
 * Drives two pickers for room filtering: room types from a caller-supplied array, and every
 * RoomHeightType constant. Each picker is focused on a given selection when it is filled. The
 * superclass reports a choice as an index. That index is mapped back to the array stored by
 * initWithSelectedRoomType or to RoomHeightType.values(), and the result goes to the listener if
 * one is set.
 */
package com.raltalia.android.shortrent.pages.rooms.common;

import android.content.Context;
import android.util.AttributeSet;

import com.raltalia.android.shortrent.beans.RoomHeightType;
import com.raltalia.android.shortrent.beans.RoomTypeInfo;
import com.raltalia.android.shortrent.views.FilterListContentView_RoomType;

import java.util.ArrayList;

public class RoomTypeFilterContentView extends FilterListContentView_RoomType {


	private RoomTypeFilterContentViewListener roomTypeListener;
	private RoomTypeInfo[] roomTypeInfos;

	public RoomTypeFilterContentView(Context context) {
		super(context);
	}

	public RoomTypeFilterContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoomTypeFilterContentViewListener getRoomTypeListener() {
		return roomTypeListener;
	}

	public void setRoomTypeListener(RoomTypeFilterContentViewListener roomTypeListener) {
		this.roomTypeListener = roomTypeListener;
	}
	
	/**
	 * Focus goes to the last entry whose parent id and id both equal those of theType. With no
	 * match, focusIndex stays 0 and the first entry is focused. theType must be non-null.
	 */
	public void initWithSelectedRoomType(RoomTypeInfo[] infos, int position, RoomTypeInfo theType) {
		roomTypeInfos = infos;
		RoomTypeInfo aType;
		ArrayList<String> values = new ArrayList<String>();
		int focusIndex = 0;
		for (int idx = 0; idx < infos.length; idx++) {
			aType = infos[idx];
			values.add(aType.getName());
			if ((aType.getParentId() == theType.getParentId()) && (aType.getId() == theType.getId())) {
				focusIndex = idx;
			}
		}
		setValues(values);
		setFocusItemAtIndex(focusIndex);
	}
	
	public void initWithSelectedRoomHeightType(RoomHeightType theType) {
		RoomHeightType[] allTypes = RoomHeightType.values();
		RoomHeightType aType;
		ArrayList<String> values = new ArrayList<String>();
		// Unlike the room-type list, a missing or null theType leaves -1, and that value is passed
		// to setFocusItemAtIndex.
		int focusIndex = -1;
		for (int idx = 0; idx < allTypes.length; idx++) {
			aType = allTypes[idx];
			values.add(aType.getName());
			if (aType == theType) {
				focusIndex = idx;
			}
		}
		setValuesHeight(values);
		setFocusItemAtIndex(focusIndex);
	}
	
	@Override
	protected void onSelectItemAtIndex(int index) {
		// Index maps straight into the array stored by initWithSelectedRoomType, so that method
		// must run before any room-type selection arrives.
		RoomTypeInfo theType = roomTypeInfos[index];
		if (getRoomTypeListener() != null) {
			getRoomTypeListener().onSelectRoomType(theType);
		}
	}
	
	@Override
	protected void onSelectHeightItemAtIndex(int index) {
		// Works because the height list was built in enum declaration order, so list position
		// equals ordinal.
		RoomHeightType theType = RoomHeightType.values()[index];
		if (getRoomTypeListener() != null) {
			getRoomTypeListener().onSelectRoomHeightType(theType);
		}
	}

	public static interface RoomTypeFilterContentViewListener {
		void onSelectRoomType(RoomTypeInfo type);
		
		void onSelectRoomHeightType(RoomHeightType type);
	}
}
