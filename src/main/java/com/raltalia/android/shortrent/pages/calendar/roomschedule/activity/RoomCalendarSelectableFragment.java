/*
 * Lets the user pick check-in and check-out days on a room calendar. It builds a
 * RoomCalendarSelectableModel whose update callback forwards to the title listener. On load, it
 * hides both close icons and runs the date validation 100 ms later through the application
 * handler. Every tap passes through shouldHandleSelectingDayItem. That method rejects past days
 * and scans the rent flags between the existing check-in and the tapped day through
 * checkItemIsRent. A toast names an unbookable date. Only when a check-in is not pending alone
 * does an accepted tap reach the parent's own selection check.
 */
package com.raltalia.android.shortrent.pages.calendar.roomschedule.activity;

import android.view.View;
import android.widget.Toast;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.beans.room.RoomCalendarDayInfo;
import com.raltalia.android.shortrent.pages.calendar.base.beans.DayItem;
import com.raltalia.android.shortrent.pages.calendar.base.model.CalendarBaseModel;
import com.raltalia.android.shortrent.pages.calendar.roomschedule.model.RoomCalendarModel;
import com.raltalia.android.shortrent.pages.calendar.roomschedule.model.RoomCalendarSelectableModel;
import com.raltalia.android.shortrent.pages.calendar.userschedule.model.UserScheduleCalendarModel;
import com.raltalia.common.model.Model;
import com.raltalia.common.utils.DateUtil;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

/**
 *
 * Overview
 * <p/>
 * 房间日历Fragment, 选择用途
 * <p/>
 */
public class RoomCalendarSelectableFragment extends RoomCalendarFragment {

    public RoomCalendarSelectableFragment(long roomId, Date check_date,
                                          Date checkout_date, boolean canSelect,int mindays) {
        super(roomId, check_date, checkout_date,mindays);
        // Written after the parent constructor, into a field inherited from the parent chain.
        this.canSelect = canSelect;
    }

    @Override
	protected void createModel() {
        RoomCalendarSelectableModel theModel = new RoomCalendarSelectableModel(
                getRoomId(), getInitCheckinDate(), getInitCheckoutDate());
        // Each calendar update from the model triggers a title refresh, but only if a title
        // listener has been set.
        theModel.setCalendarModelUpdateListener(new CalendarBaseModel.CalendarModelUpdateListener() {
            @Override
            public void onCalendarDidUpdated() {
                if (getTitleUpdateListener() != null) {
                    getTitleUpdateListener().onTitleChanged();
                }
            }
        });
        setModel(theModel);
    }

    @Override
    public void onModelDidFinishLoad(Model model) {
        calendarModel = (UserScheduleCalendarModel) model;
        initCalendarData();
        // Both close icons start hidden; the delayed validation below may change them through the
        // parent's state update.
        ivCheckinClose.setVisibility(View.INVISIBLE);
        ivCheckoutClose.setVisibility(View.INVISIBLE);
        // Validation is posted on the shared application handler with a 100 ms delay instead of
        // running inside this callback.
        MayiApplication.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateCheckinAndCheckoutState();
            }
        }, 100);
    }

    // 处理中间日期的不可选择的情况，选择日历
    @Override
    protected void updateCheckinAndCheckoutState() {
        super.updateCheckinAndCheckoutState();
    }

    // 中间的日期如果是不可选择的，不能选择，在选择出租时间时
    @Override
    protected boolean shouldHandleSelectingDayItem(DayItem dayItem) {
        Date date = dayItem.getDate();
        Date currDate = new Date();
        // A tapped day earlier than now is rejected with a "不可选" toast before any room-state
        // lookup.
        if (DateUtil.compareDate(date, currDate) < 0) {
            Toast.makeText(getActivity(),
                    DateUtil.getStringOfDate(date) + "不可选,请选择其他日期",
                    Toast.LENGTH_SHORT).show();
            return false;
        } else {
            RoomCalendarSelectableModel calendarModel = (RoomCalendarSelectableModel) getModel();
            // 当前点击日期的房态
            RoomCalendarDayInfo dayInfo = calendarModel
                    .getCalendarDayInfoAt(date);
            Date checkInDate = calendarModel.getCheckinDate();

            // 已有入住日期但没有退房日期时，判断入住日期与点击日期之间的房态
            if (calendarModel.getCheckinDate() != null
                    && calendarModel.getCheckoutDate() == null) {
                // 点击日期在入住日期之前, 判断点击日期至入住日期之间的房态
                if (DateUtil.compareDate(calendarModel.getCheckinDate(), date) > 0) {
                    // Tapping before check-in scans from the tapped day forward to the day before
                    // check-in.
                    return checkItemIsRent(calendarModel, date, checkInDate,
                            true);
                } else {
                    // Example: check-in on the 10th, tap on the 11th is accepted at once, since
                    // there are no days in between to check.
                    Date afterDate = DateUtil.dateAfterDays(checkInDate, 1);
                    // 点击日期为入住日期的第二天时直接返回true
                    if (DateUtil.compareDate(afterDate, date) == 0) {
                        return true;
                    } else {
                        // 入住日期后至点击日期之间房态
                        return checkItemIsRent(calendarModel, checkInDate, date,
                                false);
                    }
                }

            } else {
                // With no pending check-in (none set, or both dates set), the tapped day itself
                // must have day info and be rentable.
                if (dayInfo == null || !dayInfo.isRent()) {
                    Toast.makeText(
                            getActivity(),
                            DateUtil.getStringOfDate(date) + "不可订,请选择其他日期",
                            Toast.LENGTH_SHORT).show();
                    return false;
                }

                if (calendarModel.getCheckinDate() != null
                        && calendarModel.getCheckoutDate() == null) {
                    if (DateUtil.compareDate(date,
                            calendarModel.getCheckinDate()) < 0) {
                        return false;
                    }

                    // 判断入住和退房之间的日期是否存在不可订的情况
                    int dayInterval = 0;
                    try {
                        dayInterval = DateUtil.daysBetween(
                                calendarModel.getCheckinDate(), date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(calendarModel.getCheckinDate());
                    for (int idx = 1; idx < dayInterval; idx++) {
                        calendar.add(Calendar.DAY_OF_MONTH, 1);
                        RoomCalendarDayInfo aDayInfo = calendarModel
                                .getCalendarDayInfoAt(calendar.getTime());
                        if (aDayInfo == null || !aDayInfo.isRent()) {
                            Toast.makeText(
                                    getActivity(),
                                    DateUtil.getStringOfDate(calendar.getTime())
                                            + "不可订,请选择其他日期",
                                    Toast.LENGTH_SHORT).show();
                            return false;
                        }
                    }
                } else if (calendarModel.getCheckinDate() == null) {
                    RoomCalendarDayInfo aDayInfo = calendarModel
                            .getCalendarDayInfoAt(date);
                    if (aDayInfo == null || !aDayInfo.isRent()) {
                        Toast.makeText(getActivity(),
                                DateUtil.getStringOfDate(date) + "不可订,请选择其他日期",
                                Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }

                // Checks above have passed; the parent makes the final decision on handling the
                // tap.
                return super.shouldHandleSelectingDayItem(dayItem);
            }
        }
    }

    /**
     * 入住时间或者退房时间至点击日期之间房态
     */
    private boolean checkItemIsRent(RoomCalendarModel calendarModel,
                                    Date checkInDate, Date date, boolean isReverse) {
        // Starts true, so a ParseException from daysBetween leaves the tap accepted.
        boolean flag = true;
        try {
            // Number of days from the earlier date to the later one; both directions pass the
            // earlier date first.
            int size = DateUtil.daysBetween(checkInDate, date);

            Date unRent = null;

            RoomCalendarDayInfo aDayInfo;
            Date checkDate;

            // Reverse scan covers start through start+size-1. Example: tap on the 7th, check-in on
            // the 10th, size 3 checks the 7th, 8th and 9th, including the tapped day.
            if (isReverse) {

                for (int i = 0; i < size; i++) {
                    checkDate = DateUtil.dateAfterDays(checkInDate, i);

                    aDayInfo = calendarModel
                            .getCalendarDayInfoAt(checkDate);
                    // The loop does not stop at the first unrentable day, so unRent ends as the
                    // last one found and the toast names that day.
                    if (aDayInfo == null || !aDayInfo.isRent()) {
                        unRent = checkDate;
                        flag = false;
                    }
                }

            } else {

                // Forward scan drops one from size and starts at offset 1, so only days strictly
                // between check-in and the tapped day are checked.
                size--;
                for (int i = 0; i < size; i++) {
                    checkDate = DateUtil.dateAfterDays(checkInDate, i + 1);

                    aDayInfo = calendarModel
                            .getCalendarDayInfoAt(checkDate);
                    if (aDayInfo == null || !aDayInfo.isRent()) {
                        unRent = checkDate;
                        flag = false;
                    }
                }
            }

            // At most one toast is shown per scan, however many days fail.
            if (!flag) {
                Toast.makeText(
                        getActivity(),
                        DateUtil.getStringOfDate(unRent) + "不可订,请选择其他日期",
                        Toast.LENGTH_SHORT).show();
            }
        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        return flag;
    }

}
