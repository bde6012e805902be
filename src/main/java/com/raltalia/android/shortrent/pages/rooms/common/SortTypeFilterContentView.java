/*
 * Lists every RoomSearchSortType constant by name so the user can pick a sort order, with the
 * current one focused. The picked constant is reported to the listener if one is set. List
 * positions equal enum ordinals, and that is how a selected index is turned back into a constant.
 */
package com.raltalia.android.shortrent.pages.rooms.common;

import android.content.Context;
import android.util.AttributeSet;

import com.raltalia.android.shortrent.beans.RoomSearchSortType;
import com.raltalia.android.shortrent.views.FilterListContentView_Sort;

import java.util.ArrayList;

public class SortTypeFilterContentView extends FilterListContentView_Sort {


	private SortTypeFilterContentViewListener sortTypeListener;

	public SortTypeFilterContentView(Context context) {
		super(context);
	}

	public SortTypeFilterContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SortTypeFilterContentViewListener getSortTypeListener() {
		return sortTypeListener;
	}

	public void setSortTypeListener(SortTypeFilterContentViewListener sortTypeListener) {
		this.sortTypeListener = sortTypeListener;
	}
	
	/**
	 * isSearchPrice is passed unchanged to setValues2. If theType is the third constant,
	 * focusIndex is 2. If theType is null or not found, -1 goes to setFocusItemAtIndex.
	 */
	public void initWithSelectedSortType(RoomSearchSortType theType, boolean isSearchPrice) {
		RoomSearchSortType[] allTypes = RoomSearchSortType.values();
		RoomSearchSortType aType;
		ArrayList<String> values = new ArrayList<String>();
		int focusIndex = -1;
		for (int idx = 0; idx < allTypes.length; idx++) {
			aType = allTypes[idx];
			values.add(aType.getName());
			if (aType == theType) {
				focusIndex = idx;
			}
		}
		setValues2(values, isSearchPrice);
		setFocusItemAtIndex(focusIndex);
	}
	
	@Override
	protected void onSelectItemAtIndex(int index) {
		// Mirrors the order used to build the list, so reordering the enum changes both sides
		// together.
		RoomSearchSortType theType = RoomSearchSortType.values()[index];
		if (getSortTypeListener() != null) {
			getSortTypeListener().onSelectSortType(theType);
		}
	}

	public static interface SortTypeFilterContentViewListener {
		void onSelectSortType(RoomSearchSortType type);
	}
}
