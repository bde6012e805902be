/*
 * Shows a landlord's other rooms as a selectable list and opens the room detail screen for the
 * tapped entry. initWithSelectedLanOtherRoom must run first: it stores the hosting activity and
 * the room array, then hands the superclass a list with the same entries. onSelectItemAtIndex maps
 * the tapped position back into that array and builds the launch intent, adding stay dates from
 * the application-wide search filter.
 */
package com.raltalia.android.shortrent.pages.rooms.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.beans.RoomSearchSortType;
import com.raltalia.android.shortrent.beans.order.LandlordRoomSimpleInfo;
import com.raltalia.android.shortrent.pages.rooms.detail.activity.RoomDetailActivity;
import com.raltalia.android.shortrent.views.FilterListContentView_LanOtherRoom;

import java.util.ArrayList;

public class LanOtherRoomContentView extends FilterListContentView_LanOtherRoom {


	private SortTypeFilterContentViewListener sortTypeListener;
	private Activity mContext;
	private LandlordRoomSimpleInfo[] mLanOtherRoomInfo;

	public LanOtherRoomContentView(Context context) {
		super(context);
	}

	public LanOtherRoomContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SortTypeFilterContentViewListener getSortTypeListener() {
		return sortTypeListener;
	}

	public void setSortTypeListener(SortTypeFilterContentViewListener sortTypeListener) {
		this.sortTypeListener = sortTypeListener;
	}
	
	/**
	 * The array is kept for lookups on selection, and the list is built in the same order, so list
	 * position i is otherRoomInfo[i]; an empty array gives an empty list.
	 */
	public void initWithSelectedLanOtherRoom(Activity context,LandlordRoomSimpleInfo[] otherRoomInfo) {
		mContext = context;
		mLanOtherRoomInfo = otherRoomInfo;
		ArrayList<LandlordRoomSimpleInfo> values = new ArrayList<LandlordRoomSimpleInfo>();
		LandlordRoomSimpleInfo aType;
		for (int idx = 0; idx < otherRoomInfo.length; idx++) {
			aType = otherRoomInfo[idx];
			values.add(aType);
		}
		setValues(values);
	}
	
	@Override
	protected void onSelectItemAtIndex(int index) {
		// Returns without launching when no rooms were stored by init or the array is empty.
		if ((mLanOtherRoomInfo == null) || !(mLanOtherRoomInfo.length > 0)) {
			return;
		}
		Intent intent = new Intent(mContext, RoomDetailActivity.class);
		intent.putExtra("room_id", mLanOtherRoomInfo[index].getId());
		intent.putExtra("saveHistory", true);
		// Dates are read from the shared search filter at tap time, so the detail screen opens
		// with whatever check-in and check-out dates are set then.
		intent.putExtra("checkin_date", MayiApplication.getInstance().getFilterManager().getSearchFilter().getCheckinDate());
		intent.putExtra("checkout_date", MayiApplication.getInstance().getFilterManager().getSearchFilter().getCheckoutDate());
		mContext.startActivity(intent);
	}

	public static interface SortTypeFilterContentViewListener {
		void onSelectSortType(RoomSearchSortType type);
	}
}
