/*
 * Specialises the seven-day strip for room calendars. initWithRoomCalendarDayInfo stores the given
 * context and renders the day list through setValues. The selection hook is overridden with an
 * empty body.
 */
package com.raltalia.landlord.pages.roomlist.view;

import android.content.Context;
import android.util.AttributeSet;

import com.raltalia.landlord.beans.RoomCalendarDayInfo;

import java.util.ArrayList;

public class RoomCalendarContentView extends FilterListContentView {

	private Context mContext;

	public RoomCalendarContentView(Context context) {
		super(context);
	}

	public RoomCalendarContentView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public void initWithRoomCalendarDayInfo(Context activity,
			ArrayList<RoomCalendarDayInfo> roomCalendarDayInfo) {
		this.mContext = activity;
		// setValues' limits apply here too: at most seven days are shown, and each call inflates
		// the strip again.
		super.setValues(roomCalendarDayInfo);
	}

	@Override
	protected void onSelectItemAtIndex(int index) {

	}

}
