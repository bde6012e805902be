/*
 * Shows a full-screen dialog in which the user picks a date range on a calendar filter view.
 * newInstance stores the min and max dates in the argument bundle, and onCreateView reads them
 * back and hands them to the calendar before wiring the listeners. When the calendar reports a
 * selected range, the range goes to the callback, if one was set with setCallback, and the dialog
 * closes. The confirm button records a click and closes without sending a result, and the clear
 * button resets the calendar selection.
 */
package com.syvero.hotel.business.profile.collect;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.common.widget.filtercalendar.SyveroCalendarFilterView;
import com.syvero.tav.asm.dialog.TAVDialogFragmentV4;

import java.util.Date;

import unnamed.FilterResultListener;
import unnamed.FilterTracker;

/**
 * 收藏日期选择dialog
 */

public class CollectDateDialog extends TAVDialogFragmentV4 implements View.OnClickListener, SyveroCalendarFilterView.OnFilterDateListener {
    private Date minDate;
    private Date maxDate;
    private SyveroCalendarFilterView calendarView;
    private View confirmButton;
    private View clearButton;
    private FilterResultListener callback;
    private Context context;

    /**
     * Dates travel in the argument bundle, so the dialog must be created here; onCreateView reads
     * these same keys and fails on null arguments otherwise.
     */
    public static CollectDateDialog newInstance(Date minDate, Date maxDate) {
        CollectDateDialog fragment = new CollectDateDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("minDate", minDate);
        bundle.putSerializable("maxDate", maxDate);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setCallback(FilterResultListener callback) {
        this.callback = callback;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so that click tracking can cast it to BaseActivity, which means the host activity
        // must be one.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(2131493265, container, false);
        calendarView = (SyveroCalendarFilterView) rootView.findViewById(R.id.calendar_order_list_filter);
        confirmButton = rootView.findViewById(R.id.confirm_button);
        clearButton = rootView.findViewById(R.id.bt_clear);
        // Either date can be null if null was passed to newInstance; it is handed to the calendar
        // as is.
        minDate = (Date) getArguments().getSerializable("minDate");
        maxDate = (Date) getArguments().getSerializable("maxDate");

        setupCalendar();
        return rootView;
    }

    /**
     * 设置window的背景色
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        // The no-title feature must be requested before super.onActivityCreated, because
        // DialogFragment sets the dialog's content view there and later requests would fail.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setWindowAnimations(2131755682);
    }

    private void setupCalendar() {
        if (calendarView != null) {
            // Bounds are set before refresh so the redraw uses them; the listener is registered
            // last.
            calendarView.setDate(minDate, maxDate);
            calendarView.refresh();
            calendarView.setOnFiltertDateListener(this);
        }
        confirmButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        if (v == confirmButton) {
            // The second argument tells the tracker which button was hit, 1 for confirm and 2 for
            // clear.
            FilterTracker.trackCalendarButtonClick((BaseActivity) context, 1);
            dismiss();
        } else if (v == clearButton) {
            FilterTracker.trackCalendarButtonClick((BaseActivity) context, 2);
            // Clearing keeps the dialog open so the user can pick again.
            calendarView.clearSelection();
        }
    }

    @Override
    public void onDateRangeSelected(Date minDate, Date maxDate) {
        if (callback != null)
            callback.onCalendarResultBack(minDate, maxDate);
        // Dismisses whether or not a callback exists, so a missing callback silently drops the
        // range.
        dismiss();
    }
}
