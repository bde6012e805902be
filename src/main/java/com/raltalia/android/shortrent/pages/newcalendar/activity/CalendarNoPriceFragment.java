/*
 * Shows a calendar for picking a check-in and check-out range without prices. createModel builds a
 * RoomCalendarNoPriceModel from the dates given to the constructor. When that model loads,
 * onModelDidFinishLoad builds a CalendarPickerView once inside the layout from onCreateView,
 * bounds it by the model's start and end dates, and preselects the initial range only if every
 * night in it is rentable. Taps come back through the OnDateSelectedListener methods. These update
 * a CalendarTitleUpdateListener and, once two or more dates are selected, return the first and
 * last as the activity result and finish the activity.
 */
package com.raltalia.android.shortrent.pages.newcalendar.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.room.RoomCalendarDayInfo;
import com.raltalia.android.shortrent.pages.calendar.roomschedule.model.RoomCalendarNoPriceModel;
import com.raltalia.android.shortrent.pages.newcalendar.adapter.DefaultDayViewAdapter;
import com.raltalia.android.shortrent.pages.newcalendar.view.CalendarPickerView;
import com.raltalia.common.utils.DateUtil;
import com.raltalia.common.fragment.ModelFragment;
import com.raltalia.common.model.Model;
import com.raltalia.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class CalendarNoPriceFragment extends ModelFragment implements
        CalendarPickerView.OnDateSelectedListener {
    private ViewGroup containerView;

    private LinearLayout ll_calendar_container;
    private LinearLayout ll_overseas_desc;
    private CalendarPickerView calendar_view;
    private Typeface tf;
    private RoomCalendarNoPriceModel calendarModel;
    /**
     * Per-day info from the model, handed to the calendar view on every load so its cells reflect
     * the latest rentability.
     */
    private HashMap<String, RoomCalendarDayInfo> dayInfoHashMap;
    /**
     * While this is null, both selection callbacks do nothing, so the caller must set it for a
     * pick to end the screen.
     */
    private CalendarTitleUpdateListener titleUpdateListener;
    /**
     * 当前已选择的日期
     */
    private Date initCheckinDate, initCheckoutDate;

    /**
     * Set when any night in the initial range is not rentable; it suppresses the preselection.
     */
    private boolean isNoRoomRent = false;

    private boolean isOverseas = false;

    public CalendarNoPriceFragment(Date initCheckinDate,
            Date initCheckoutDate, boolean isOverseas) {
        this.initCheckinDate = initCheckinDate;
        this.initCheckoutDate = initCheckoutDate;
        this.isOverseas = isOverseas;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        containerView = (ViewGroup) inflater.inflate(
                R.layout.calendar_fragment_dz, null, false);
        ll_calendar_container = (LinearLayout) containerView
                .findViewById(R.id.ll_calendar_container);
        // The font and ll_calendar_container are used when the model finishes loading, so
        // onCreateView must have run by then.
        tf = Typeface
                .createFromAsset(getActivity().getAssets(),
                        "fonts/DIN Alternate Bold.ttf");
        ll_overseas_desc = (LinearLayout) containerView
                .findViewById(R.id.ll_overseas_desc);
        if (this.isOverseas) {
            ll_overseas_desc.setVisibility(View.VISIBLE);
        } else {
            ll_overseas_desc.setVisibility(View.GONE);
        }
        return containerView;
    }

    @Override
    protected void createModel() {
        super.createModel();
        // The initial dates go into the model, which loads the calendar data the fragment later
        // reads through getRoomCalendarNoPriceObj.
        setModel(new RoomCalendarNoPriceModel(initCheckinDate, initCheckoutDate));
    }

    @Override
    public void onModelDidFinishLoad(Model model) {
        super.onModelDidFinishLoad(model);
        if (model != null && model instanceof RoomCalendarNoPriceModel) {
            model = (RoomCalendarNoPriceModel) model;
            calendarModel = (RoomCalendarNoPriceModel) model;
            dayInfoHashMap = calendarModel.getDayInfoHashMap();

            // The calendar's selectable bounds come from the model's start and end date strings,
            // parsed on every load.
            Date startDate = DateUtil.parseDate(calendarModel
                    .getRoomCalendarNoPriceObj().getStartDate());
            Date endDate = DateUtil.parseDate(calendarModel
                    .getRoomCalendarNoPriceObj().getEndDate());

            // 设置calendar
            if (calendar_view == null) {
                calendar_view = new CalendarPickerView(getActivity());
                ll_calendar_container.addView(calendar_view);
                calendar_view.setVerticalScrollBarEnabled(false);
                calendar_view.setDayInfoHashMap(dayInfoHashMap);
                // The cast holds only because addView above has already given the view the
                // container's default LinearLayout params; reordering these lines would leave
                // getLayoutParams without them.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) calendar_view
                        .getLayoutParams();
                params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                params.height = LinearLayout.LayoutParams.MATCH_PARENT;
                calendar_view.setLayoutParams(params);
                calendar_view.setCustomDayView(new DefaultDayViewAdapter());
                calendar_view.setTitleTypeface(tf);
                calendar_view.setPriceTypeface(tf);
                calendar_view
                        .setColors(
                                getResources()
                                        .getColor(R.color.calendar_bg_zs),
                                0,
                                R.drawable.calendar_bg_selector_dz,
                                R.color.calendar_text_selector_dz,
                                R.color.calendar_price_text_selector_dz,
                                getResources().getColor(R.color.new_black),
                                true,
                                getResources().getColor(R.color.new_graphite));
                calendar_view.setOnDateSelectedListener(this);
                calendar_view.setDecorators(Collections.emptyList());
                calendar_view.selectionMode = CalendarPickerView.SelectionMode.RANGE;

                // With no initial dates, the calendar opens with nothing selected.
                if (null == initCheckinDate && null == initCheckoutDate) {
                    calendar_view.init(startDate, endDate).inMode(
                            CalendarPickerView.SelectionMode.RANGE);
                } else if (initCheckinDate.compareTo(startDate) >= 0
                        || initCheckoutDate.compareTo(startDate) >= 0) {
                    // The range is kept when either end falls on or after the start date, and an
                    // early check-in is moved up to the start. Example: start is day 5, check-in
                    // day 3 and check-out day 7 give a preselected range of days 5 to 7.
                    if (initCheckinDate.compareTo(startDate) < 0) {
                        initCheckinDate = startDate;
                    }
                    ArrayList<Date> dates = new ArrayList<Date>();
                    dates.add(initCheckinDate);
                    dates.add(initCheckoutDate);
                    // Checks the half-open span from check-in up to but not including check-out,
                    // since the check-out day is not a night stayed; the first unrentable day ends
                    // the scan.
                    for (RoomCalendarDayInfo aDayInfo : calendarModel
                            .getRoomCalendarNoPriceObj().getItems()) {
                        Date date = DateUtil.parseDate(aDayInfo.getDate());
                        if ((date.after(initCheckinDate) || date
                                .equals(initCheckinDate))
                                && date.before(initCheckoutDate)) {
                            if (!aDayInfo.isRent()) {
                                isNoRoomRent = true;
                                break;
                            }
                        }
                    }
                    // java.util.Date.compareTo returns exactly 1 when this date is later, so a
                    // check-out past the model's end stretches the calendar to include it.
                    if (initCheckoutDate.compareTo(endDate) == 1) {
                        endDate = initCheckoutDate;
                    }
                    // With a blocked night inside the range, the calendar opens with nothing
                    // selected instead of the partly unrentable range.
                    if (isNoRoomRent) {
                        // 选中时间段中有不可预定的日期
                        calendar_view.init(startDate, endDate).inMode(
                                CalendarPickerView.SelectionMode.RANGE);
                    } else {
                        // 选中时间段中全可预定
                        calendar_view.init(startDate, endDate).inMode(
                                CalendarPickerView.SelectionMode.RANGE).withSelectedDates(dates);
                    }
                } else {
                    // 已选日期早于可选范围，不做选中
                    calendar_view.init(startDate, endDate).inMode(
                            CalendarPickerView.SelectionMode.RANGE);
                    // Clearing both dates means a later reload takes the no-selection path above.
                    initCheckinDate = null;
                    initCheckoutDate = null;
                }
            } else {
                // A reload passes in the new day map and resets the flag so an unrentable result
                // from an earlier load does not suppress selection now.
                calendar_view.setDayInfoHashMap(dayInfoHashMap);
                isNoRoomRent = false;
                if (null == initCheckinDate && null == initCheckoutDate) {
                    calendar_view.init(startDate, endDate).inMode(
                            CalendarPickerView.SelectionMode.RANGE);
                } else if (initCheckinDate.compareTo(startDate) >= 0
                        || initCheckoutDate.compareTo(startDate) >= 0) {
                    if (initCheckinDate.compareTo(startDate) < 0) {
                        initCheckinDate = startDate;
                    }
                    ArrayList<Date> dates = new ArrayList<Date>();
                    dates.add(initCheckinDate);
                    dates.add(initCheckoutDate);
                    for (RoomCalendarDayInfo aDayInfo : calendarModel
                            .getRoomCalendarNoPriceObj().getItems()) {
                        Date date = DateUtil.parseDate(aDayInfo.getDate());
                        if ((date.after(initCheckinDate) || date
                                .equals(initCheckinDate))
                                && date.before(initCheckoutDate)) {
                            if (!aDayInfo.isRent()) {
                                isNoRoomRent = true;
                                break;
                            }
                        }
                    }
                    if (initCheckoutDate.compareTo(endDate) == 1) {
                        endDate = initCheckoutDate;
                    }
                    if (isNoRoomRent) {
                        // 选中时间段中有不可预定的日期
                        calendar_view.init(startDate, endDate).inMode(
                                CalendarPickerView.SelectionMode.RANGE);
                    } else {
                        // 选中时间段中全可预定
                        calendar_view.init(startDate, endDate).inMode(
                                CalendarPickerView.SelectionMode.RANGE).withSelectedDates(dates);
                    }
                } else {
                    // 已选日期早于可选范围，不做选中
                    calendar_view.init(startDate, endDate).inMode(
                            CalendarPickerView.SelectionMode.RANGE);
                }
            }
        }
    }

    @Override
    public void onDateSelected(Date date) {
        // Acts only in RANGE mode and only when a title listener is set.
        List<Date> selectedCells = calendar_view.getSelectedDates();
        if (null != selectedCells && null != titleUpdateListener
                && calendar_view.selectionMode == CalendarPickerView.SelectionMode.RANGE) {
            // 清空或重新设置选择的日期
            if (selectedCells.size() == 1) {
                // One selected date is the check-in only; the toast asks the user to pick a
                // check-out day.
                titleUpdateListener.onTitleChanged(selectedCells.get(0), null);
                ToastUtils.showToast(getActivity(), "请选择退房日期");
            } else if (selectedCells.size() > 1) {
                // The first and last entries of the selection are taken as check-in and check-out,
                // whatever lies between.
                titleUpdateListener.onTitleChanged(selectedCells.get(0),
                        selectedCells.get(selectedCells.size() - 1));
                Intent intent = new Intent();
                intent.putExtra("checkin_date", selectedCells.get(0));
                intent.putExtra("checkout_date",
                        selectedCells.get(selectedCells.size() - 1));
                // The model's start date is returned as well, parsed again from the same string
                // used to bound the calendar.
                Date startDate = DateUtil.parseDate(calendarModel
                        .getRoomCalendarNoPriceObj().getStartDate());
                intent.putExtra("start_date", startDate);
                // Hands the chosen range back to the launching activity and closes the screen, so
                // nothing after this pick reaches the title listener.
                getActivity().setResult(getActivity().RESULT_OK, intent);
                getActivity().finish();
            }
        }
    }

    @Override
    public void onDateUnselected(Date date) {
        // After a deselection, one remaining date becomes the check-in alone, and an empty
        // selection clears both title dates.
        List<Date> selectedCells = calendar_view.getSelectedDates();
        if (null != selectedCells && null != titleUpdateListener
                && calendar_view.selectionMode == CalendarPickerView.SelectionMode.RANGE) {
            // 清空或取消选择时日期
            if (selectedCells.size() == 1) {
                titleUpdateListener.onTitleChanged(selectedCells.get(0), null);
            } else if (selectedCells.size() == 0) {
                titleUpdateListener.onTitleChanged(null, null);
            }
        }
    }

    public CalendarTitleUpdateListener getTitleUpdateListener() {
        return titleUpdateListener;
    }

    public void setTitleUpdateListener(
            CalendarTitleUpdateListener titleUpdateListener) {
        this.titleUpdateListener = titleUpdateListener;
    }

    /**
     * Either argument can be null, meaning that end of the range is not chosen yet.
     */
    public interface CalendarTitleUpdateListener {
        public void onTitleChanged(Date checkinDate, Date checkoutDate);
    }
}
