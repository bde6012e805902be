/*
 * Shows a calendar where the user picks a check-in to check-out range, and hands the chosen dates
 * back to the hosting activity as its result. onCreateView reads the starting range and the
 * third-party flags from the arguments and finds the views. onModelDidFinishLoad needs those
 * views, because it builds the calendar inside ll_calendar_container and recolours btn_save. Each
 * model load supplies the per-day info and the date window; the calendar is created on the first
 * load and re-initialised on later ones, with the starting range fitted to the window. Selection
 * callbacks then report the current ends to the title listener and switch the save button's
 * background.
 */
package com.raltalia.landlord.pages.setting.smartcheckin.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.raltalia.android.shortrent.R;
import com.raltalia.landlord.beans.RoomCalendarDayInfo;
import com.raltalia.landlord.newcalendar.adapter.DefaultDayViewAdapter;
import com.raltalia.landlord.newcalendar.view.CalendarPickerView;
import com.raltalia.common.utils.DateUtil;
import com.raltalia.common.fragment.ModelFragment;
import com.raltalia.common.model.Model;
import com.raltalia.common.utils.SAppUtils;
import com.raltalia.landlord.pages.setting.smartcheckin.data.SmartCheckinCalendarModel;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class SmartCheckinCalendarFragment extends ModelFragment implements CalendarPickerView.OnDateSelectedListener {

    private CalendarPickerView calendar_view;
    private SmartCheckinCalendarModel smartCheckinCalendarModel;
    /**
     * Per-day info taken from the model on each load and passed to the calendar view.
     */
    private HashMap<String, RoomCalendarDayInfo> dayInfoHashMap;
    private Typeface tf;
    private ViewGroup containerView;
    private LinearLayout ll_calendar_container;
    private CheckBox cb_sync_calendar;
    /**
     * Starting range from the arguments. Each load trims it to the window in place, or sets both
     * ends to null when it falls outside, so later loads open with no preselected range.
     */
    private Date initCheckinDate;
    private Date initCheckoutDate;
    private boolean syncCalendar; // 是否同步日历
    private boolean thirdPartyOrder; // 是否存在三方单据

    private Button btn_save;

    private CalendarTitleUpdateListener titleUpdateListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        containerView = (ViewGroup) inflater.inflate(R.layout.calendar_fragment_smart_checkin, null, false);
        ll_calendar_container = (LinearLayout) containerView.findViewById(R.id.ll_calendar_container);
        cb_sync_calendar = (CheckBox) containerView.findViewById(R.id.cb_sync_calendar);
        btn_save = (Button) containerView.findViewById(R.id.btn_save);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Extra taps that come too quickly are ignored. Both branches call
                // onClickEventExit, so every onClickEventEnter has a matching exit.
                if (SAppUtils.isFastDoubleClick()) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                } else {
                    List<Date> selectedCells = calendar_view.getSelectedDates();
                    // Only a selection of two or more dates closes the screen; a single date
                    // (check-in alone) leaves it open.
                    if (selectedCells == null || selectedCells.size() == 1) {
                        // 选择为空，或者是选择一个相同的日期

                    } else if (selectedCells.size() > 1) {
                        Intent intent = new Intent();
                        // The first and last entries of the selection become check-in and
                        // check-out.
                        intent.putExtra("checkin_date", selectedCells.get(0));
                        intent.putExtra("checkout_date", selectedCells.get(selectedCells.size() - 1));
                        // The changeRoomState extra is sent only when the checkbox is visible,
                        // which means thirdPartyOrder was true in the arguments; otherwise the
                        // receiver gets no such extra.
                        if (cb_sync_calendar.getVisibility() == View.VISIBLE)
                            intent.putExtra("changeRoomState", cb_sync_calendar.isChecked());
                        // If the fragment is no longer attached, the result is dropped and nothing
                        // finishes.
                        if (getActivity() != null) {
                            getActivity().setResult(Activity.RESULT_OK, intent);
                            getActivity().finish();
                        }
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            }
        });
        // Loaded once per view creation and reused for both the title and price text of the
        // calendar; createFromAsset throws if the font file is not in assets.
        tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/DIN Alternate Bold.ttf");
        // Without arguments, both dates stay null, so the calendar opens empty, and the checkbox
        // keeps the visibility set in its layout.
        if (getArguments() != null) {
            initCheckinDate = (Date) getArguments().getSerializable("checkin");
            initCheckoutDate = (Date) getArguments().getSerializable("checkout");
            thirdPartyOrder = getArguments().getBoolean("thirdPartyOrder");
            syncCalendar = getArguments().getBoolean("syncCalendar");
            // A third-party order shows the sync checkbox, preset from syncCalendar; otherwise the
            // checkbox is hidden.
            if (thirdPartyOrder){
                cb_sync_calendar.setVisibility(View.VISIBLE);
                cb_sync_calendar.setChecked(syncCalendar);
            } else {
                cb_sync_calendar.setVisibility(View.GONE);
            }
        }
        return containerView;
    }

    @Override
    protected void createModel() {
        super.createModel();
        // The loaded SmartCheckinCalendarModel comes back through onModelDidFinishLoad.
        setModel(new SmartCheckinCalendarModel());
    }

    @Override
    public void onModelDidFinishLoad(Model model) {
        super.onModelDidFinishLoad(model);
        if (model != null && model instanceof SmartCheckinCalendarModel) {
            smartCheckinCalendarModel = (SmartCheckinCalendarModel) model;

            dayInfoHashMap = smartCheckinCalendarModel.getDayInfoHashMap();
            // The window is parsed from the model's start and end strings. It bounds the calendar
            // and is used to trim the starting range.
            Date startDate = DateUtil.parseDate(smartCheckinCalendarModel.getCalendarObj().getStartDate());
            Date endDate = DateUtil.parseDate(smartCheckinCalendarModel.getCalendarObj().getEndDate());

            // The first load creates and styles the calendar view. Later loads reuse it and only
            // refresh the day info and re-run init.
            if (calendar_view == null) {
                calendar_view = new CalendarPickerView(getActivity());
                ll_calendar_container.addView(calendar_view);

                calendar_view.setVerticalScrollBarEnabled(false);

                calendar_view.setDayInfoHashMap(dayInfoHashMap);
                // After addView, the container supplies LinearLayout params, so this cast holds;
                // the calendar is then stretched to fill the container.
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) calendar_view.getLayoutParams();
                linearParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                linearParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                calendar_view.setLayoutParams(linearParams);
                calendar_view.setCustomDayView(new DefaultDayViewAdapter());
                calendar_view.setTitleTypeface(tf);
                calendar_view.setPriceTypeface(tf);
                calendar_view.setColors(getResources().getColor(com.raltalia.common.R.color.new_background), 0,
                        R.drawable.calendar_bg_selector_zs_smart_checkin, R.color.calendar_text_selector_dz,
                        R.color.calendar_price_text_selector_dz, getResources().getColor(com.raltalia.common.R.color.new_black),
                        true, getResources().getColor(com.raltalia.common.R.color.new_graphite));
                calendar_view.setOnDateSelectedListener(this);
                calendar_view.setDecorators(Collections.emptyList());
                // Set before init because both selection callbacks only react when the mode is
                // RANGE.
                calendar_view.selectionMode = CalendarPickerView.SelectionMode.RANGE;

                if (initCheckinDate == null && initCheckoutDate == null) {
                    calendar_view.init(startDate, endDate).inMode(CalendarPickerView.SelectionMode.RANGE);
                } else {
                    // Trims the range to the window. For example, with a window of day 10 to day
                    // 40 and a stored stay of day 8 to day 12, check-in becomes day 10 and the
                    // stay shows as day 10 to day 12.
                    if (initCheckinDate.compareTo(startDate) < 0) {
                        initCheckinDate = startDate;
                    }
                    if (initCheckoutDate.compareTo(endDate) > 0) {
                        initCheckoutDate = endDate;
                    }

                    // A check-out before the window start, or a check-in after the window end,
                    // means the whole range lies outside the window. Both fields are cleared so a
                    // later reload does not bring it back.
                    if (initCheckoutDate.compareTo(startDate) < 0 || initCheckinDate.compareTo(endDate) > 0) {
                        initCheckinDate = null;
                        initCheckoutDate = null;
                        calendar_view.init(startDate, endDate).inMode(CalendarPickerView.SelectionMode.RANGE);
                    } else {
                        // The trimmed ends are passed as a two-entry selection. The save button
                        // gets the same background that onDateSelected gives a full range.
                        ArrayList<Date> dates = new ArrayList<Date>();
                        dates.add(initCheckinDate);
                        dates.add(initCheckoutDate);
                        calendar_view.init(startDate, endDate).inMode(CalendarPickerView.SelectionMode.RANGE)
                                .withSelectedDates(dates);

                        btn_save.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_coupon_green_bg));
                    }
                }

            } else {
                // A reload keeps the existing view and styling, and repeats the same trimming and
                // selection steps against the new window.
                calendar_view.setDayInfoHashMap(dayInfoHashMap);

                if (initCheckinDate == null && initCheckoutDate == null) {
                    calendar_view.init(startDate, endDate).inMode(CalendarPickerView.SelectionMode.RANGE);
                } else {
                    if (initCheckinDate.compareTo(startDate) < 0) {
                        initCheckinDate = startDate;
                    }
                    if (initCheckoutDate.compareTo(endDate) > 0) {
                        initCheckoutDate = endDate;
                    }

                    if (initCheckoutDate.compareTo(startDate) < 0 || initCheckinDate.compareTo(endDate) > 0) {
                        initCheckinDate = null;
                        initCheckoutDate = null;
                        calendar_view.init(startDate, endDate).inMode(CalendarPickerView.SelectionMode.RANGE);
                    } else {
                        ArrayList<Date> dates = new ArrayList<Date>();
                        dates.add(initCheckinDate);
                        dates.add(initCheckoutDate);
                        calendar_view.init(startDate, endDate).inMode(CalendarPickerView.SelectionMode.RANGE)
                                .withSelectedDates(dates);

                        btn_save.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_coupon_green_bg));
                    }
                }
            }
        }
    }

    @Override
    public void onDateSelected(Date date) {
        List<Date> selectedCells = calendar_view.getSelectedDates();
        // With no title listener set, nothing happens here, including the button background
        // change.
        if (selectedCells != null && titleUpdateListener != null && (calendar_view.selectionMode == CalendarPickerView.SelectionMode.RANGE)) {
            if (selectedCells.size() == 1) {
                titleUpdateListener.onTitleChanged(selectedCells.get(0), null);
                btn_save.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_coupon_bg));
            } else if (selectedCells.size() > 1) {
                titleUpdateListener.onTitleChanged(selectedCells.get(0), selectedCells.get(selectedCells.size() - 1));
                btn_save.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_coupon_green_bg));
            }
        }
    }

    @Override
    public void onDateUnselected(Date date) {
        List<Date> selectedCells = calendar_view.getSelectedDates();
        if (selectedCells != null && titleUpdateListener != null && (calendar_view.selectionMode == CalendarPickerView.SelectionMode.RANGE)) {
            if (selectedCells.size() == 1) {
                if (selectedCells.get(0) != null && selectedCells.get(0).equals(date)) {
                    titleUpdateListener.onTitleChanged(null, null);
                } else {
                    titleUpdateListener.onTitleChanged(selectedCells.get(0), null);
                }
            } else if (selectedCells.size() == 0) {
                titleUpdateListener.onTitleChanged(null, null);
            }
            btn_save.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_coupon_bg));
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
     * Receives the current ends of the selection; null marks an end that is not chosen yet.
     */
    public interface CalendarTitleUpdateListener {
        void onTitleChanged(Date checkinDate, Date checkoutDate);
    }
}
