/*
 * Shows one room's calendar on top of the user-schedule calendar fragment, always passing true as
 * the parent's third constructor argument. After the parent builds the view, it finds the calendar
 * root layout and installs a room-specific day-info updater. The root layout's visibility then
 * follows the parent's MODEL view state. When the model finishes loading, it stores the model and
 * initializes the calendar data. It then checks the check-in and check-out dates against the room
 * response's date range and each day's rent flag, and finally lets the parent refresh its own
 * check-in/out display.
 */
package com.raltalia.android.shortrent.pages.calendar.roomschedule.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.room.RoomCalendarDayInfo;
import com.raltalia.android.shortrent.pages.calendar.roomschedule.model.RoomCalendarModel;
import com.raltalia.android.shortrent.pages.calendar.roomschedule.view.RoomDayInfoViewUpdater;
import com.raltalia.android.shortrent.pages.calendar.userschedule.activity.UserScheduleCalendarFragment;
import com.raltalia.android.shortrent.pages.calendar.userschedule.model.UserScheduleCalendarModel;
import com.raltalia.common.fragment.BaseFragment;
import com.raltalia.common.model.Model;
import com.raltalia.common.utils.DateUtil;

import java.util.Calendar;
import java.util.Date;

/**
 * Overview
 * <p/>
 * 房间日历Fragment基类
 */
public class RoomCalendarFragment extends UserScheduleCalendarFragment

{

    /**
     * Kept only so subclasses can build their room models through getRoomId.
     */
    private long roomId;
    /**
     * Set in onCreateView; showViewOfState and hideViewOfState use it directly, so they must not
     * run before the view is created.
     */
    private LinearLayout llCalendarRoot;


    public RoomCalendarFragment(long roomId, Date checkinDate,
                                Date checkoutDate, int mindays) {
        super(checkinDate, checkoutDate, true, mindays);
        this.roomId = roomId;
    }

    /**
     * 获取房间id
     * @return roomId
     */
	public long getRoomId() {
        return roomId;
    }

    /**
     * 创建视图
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        llCalendarRoot = (LinearLayout)view.findViewById(R.id.ll_calendar_root);

        // Assigned after super.onCreateView has built the view, so day cells are drawn with the
        // room updater instead of whatever the parent set.
        dayViewUpdater = new RoomDayInfoViewUpdater(getActivity());
        return view;
    }

    @Override
    protected View showViewOfState(BaseFragment.FragmentViewState state) {
        View view = super.showViewOfState(state);
        if(state == BaseFragment.FragmentViewState.MODEL)
            llCalendarRoot.setVisibility(View.VISIBLE);
        return view;
    }

    @Override
    protected void hideViewOfState(BaseFragment.FragmentViewState state) {
        super.hideViewOfState(state);
        if(state == BaseFragment.FragmentViewState.MODEL)
            llCalendarRoot.setVisibility(View.GONE);
    }

    @Override
    public void onModelDidFinishLoad(Model model) {
        // Stored in the inherited field; updateCheckinAndCheckoutState later casts the same object
        // to RoomCalendarModel, so a loaded model must be a RoomCalendarModel.
        calendarModel = (UserScheduleCalendarModel) model;
        initCalendarData();
        updateCheckinAndCheckoutState();
    }

    // 处理中间日期的不可选择的情况
    @Override
    protected void updateCheckinAndCheckoutState() {
        // 检查日期有效性，入住日期超出范围或不可租时清空入住日期
        if (calendarModel != null) {
            // Only the check-in date decides whether any check runs; with no check-in the code
            // goes straight to refreshing the data.
            RoomCalendarModel roomCalendarModel = (RoomCalendarModel) calendarModel;
            if (roomCalendarModel.getCheckinDate() != null) {
                String strStartDate = roomCalendarModel
                        .getRoomCalendarResponse().getStartDate();
                String strEndDate = roomCalendarModel
                        .getRoomCalendarResponse().getEndDate();
                // The response's start and end strings become the bookable range that the selected
                // dates are compared against.
                Date startDate = DateUtil.parseDate(strStartDate);
                Date endDate = DateUtil.parseDate(strEndDate);
                // A check-in before the range start, or a check-out after the range end, clears
                // only the check-in date; the check-out date is left as it is.
                if (DateUtil.compareDate(roomCalendarModel.getCheckinDate(), startDate) < 0
                        || (roomCalendarModel.getCheckoutDate() != null && DateUtil
                        .compareDate(roomCalendarModel.getCheckoutDate(),
                                endDate) > 0)) {
                    roomCalendarModel.setCheckinDate(null);
                } else {
                    // The check-in day itself must have day info and be rentable, or the check-in
                    // is cleared.
                    RoomCalendarDayInfo dayInfo = roomCalendarModel
                            .getCalendarDayInfoAt(roomCalendarModel
                                    .getCheckinDate());
                    // 入住时间必须是可选择的
                    if (dayInfo == null || !dayInfo.isRent()) {
                        roomCalendarModel.setCheckinDate(null);
                    } else {
                        // 校验是否存在不可选择的情况
                        if (roomCalendarModel.getCheckoutDate() != null) {
                            // Walks day by day from check-in up to, but not including, check-out,
                            // i.e. the nights stayed. Example: check-in on the 1st, check-out on
                            // the 4th checks the 1st, 2nd and 3rd. If the 2nd is not rentable,
                            // check-out is cleared and check-in kept.
                            Calendar calendar = Calendar.getInstance();
                            Date date = roomCalendarModel.getCheckinDate();
                            calendar.setTime(date);
                            while (DateUtil.compareDate(date,
                                    roomCalendarModel.getCheckoutDate()) < 0) {
                                dayInfo = roomCalendarModel
                                        .getCalendarDayInfoAt(date);
                                if (dayInfo == null || !dayInfo.isRent()) {
                                    roomCalendarModel.setCheckoutDate(null);
                                    break;
                                }
                                calendar.add(Calendar.DAY_OF_MONTH, 1);
                                date = calendar.getTime();
                            }
                        }
                    }
                }
            }
            // Refreshes the calendar after any clearing, then the parent updates the check-in/out
            // views from the adjusted dates.
            updateCalendarData();
            super.updateCheckinAndCheckoutState();
        }
    }
}
