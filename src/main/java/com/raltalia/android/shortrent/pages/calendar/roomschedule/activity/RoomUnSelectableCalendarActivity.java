/*
 * Hosts a read-only RoomCalendarUnSelectableFragment under the title "价格排期". The fragment is built
 * from the check-in date, check-out date and room id extras, and the room id defaults to -1. The
 * empty onSaveInstanceState override skips the superclass call, so no instance state is saved.
 */
package com.raltalia.android.shortrent.pages.calendar.roomschedule.activity;

import android.os.Bundle;

import com.raltalia.android.shortrent.pages.calendar.base.activity.BaseCalendarActivity;

import java.util.Date;

/**
 *
 * Overview
 * <p/>
 * 不可选取的房间价格排期日历Activity
 */
public class RoomUnSelectableCalendarActivity extends BaseCalendarActivity {

    /**
     * A private field of the room type that holds the fragment passed to showFragment.
     */
    private RoomCalendarFragment calendarFragment;

    @Override
    protected void initNavigatorBar() {
        super.initNavigatorBar();
        setNavigationTitle("价格排期");
    }

    @Override
    protected void initFragment() {
        Date checkin = (Date) getIntent().getSerializableExtra("checkin_date");
        Date checkout = (Date) getIntent().getSerializableExtra("checkout_date");
        long roomId = getIntent().getLongExtra("room_id", -1);
        calendarFragment = new RoomCalendarUnSelectableFragment(roomId, checkin, checkout);

        showFragment(calendarFragment);
    }

    /**
     * 不保存实例状态
     * @param outState
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

}
