/*
 * Shows a room calendar in which nothing can be picked. It builds a RoomCalendarUnSelectableModel
 * from the room id and initial dates and passes 0 as the minimum days. It still runs the inherited
 * date validation, then hides both close icons. Every day tap is refused.
 */
package com.raltalia.android.shortrent.pages.calendar.roomschedule.activity;

import android.view.View;

import com.raltalia.android.shortrent.pages.calendar.base.beans.DayItem;
import com.raltalia.android.shortrent.pages.calendar.roomschedule.model.RoomCalendarUnSelectableModel;

import java.util.Date;

/**
 *
 * Overview
 * <p/>
 * 房间日历Fragment, 不可选择用途
 * <p/>
 */
public class RoomCalendarUnSelectableFragment extends RoomCalendarFragment {

    public RoomCalendarUnSelectableFragment(long roomId, Date check_date, Date checkout_date) {
        super(roomId, check_date, checkout_date,0);
    }

    @Override
	protected void createModel() {
        RoomCalendarUnSelectableModel theModel = new RoomCalendarUnSelectableModel(getRoomId(), getInitCheckinDate(), getInitCheckoutDate());
        setModel(theModel);
    }

    @Override
    protected void updateCheckinAndCheckoutState() {
        super.updateCheckinAndCheckoutState();
        // Hidden after the parent update so any visibility the parent sets is overridden.
        ivCheckinClose.setVisibility(View.GONE);
        ivCheckoutClose.setVisibility(View.GONE);
    }

    @Override
    protected boolean shouldHandleSelectingDayItem(DayItem dayItem) {
        // Every tap is ignored silently, with no toast.
        return false;
    }
}
