/*
 * Shows a vertical list of calendar months through a SimpleMonthAdapter, which is handed a
 * CalendarController. Each setController overload stores the controller, creates the adapter on
 * first use or updates the existing one, and attaches it. The updates carry dates, inventory,
 * price labels or the weekStart and weekEnd dates. The range-based overloads can then scroll to
 * the month of the first selected day. The other public setters and getSelectedDays forward to the
 * adapter, so a setController call must come first. A scroll listener records the latest vertical
 * scroll delta.
 */
package com.syvero.hotel.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.format.Time;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.TimeZone;

import unnamed.CalendarController;
import unnamed.DateUtil;
import unnamed.R2;
import unnamed.SimpleMonthAdapter;

/**
 * This displays a list of months in a calendar format with selectable days.
 */

@SuppressLint({"NewApi", "Recycle"})
public class DayPickerView extends RecyclerView {
    protected Context context;
    protected SimpleMonthAdapter adapter;
    protected int currentPosition = 0;
    protected int lastPosition = 0;
    // Latest vertical scroll delta in pixels, set by the scroll listener, which also copies
    // currentPosition into lastPosition on each scroll.
    protected long scrollOffset;
    private CalendarController controller;
    private OnScrollListener scrollListener;
    private boolean initialized = false;
    // Styled attributes read in the constructor and handed to the adapter when it is created.
    private TypedArray typedArray;

    public DayPickerView(Context context) {
        this(context, null);
    }

    public DayPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DayPickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // In a layout editor preview the view stops here: no attributes are read, and it gets no
        // layout manager and no scroll listener.
        if (isInEditMode())
            return;

        typedArray = context.obtainStyledAttributes(attrs, R2.styleable.DayPickerView);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        initView(context);
    }

    // controller is assigned before setupAdapter because a newly created adapter receives it. The
    // flag calls after it act on whichever adapter setupAdapter left in place, and this overload
    // turns off the highlighting of today.
    public void setController(CalendarController controller, Date start, Date end, boolean selectable) {
        this.controller = controller;
        setupAdapter(start, end, DateUtil.DEFAULT_TIME_ZONE);
        adapter.setRangeSelectable(selectable);
        adapter.setHighlightToday(false);
        setAdapter(adapter);
    }

    public void setController(CalendarController controller, Date start, Date end, TimeZone zone, boolean selectable, boolean highLightToday) {
        this.controller = controller;
        setupAdapter(start, end, zone);
        adapter.setRangeSelectable(selectable);
        adapter.setHighlightToday(highLightToday);
        setAdapter(adapter);
    }

    public void setController(CalendarController controller, Date start, LinkedList<Integer> inventory, LinkedList<String> priceDesc) {
        this.controller = controller;
        setupAdapterWithInventory(start, inventory, priceDesc, DateUtil.DEFAULT_TIME_ZONE);
        setAdapter(adapter);
    }

    public void setController(CalendarController controller, Date start, TimeZone zone, LinkedList<Integer> inventory, LinkedList<String> priceDesc, boolean highLightToday) {
        this.controller = controller;
        setupAdapterWithInventory(start, inventory, priceDesc, zone);
        adapter.setHighlightToday(highLightToday);
        setAdapter(adapter);
    }

    public void setController(CalendarController controller, Date start, List<Integer> inventory, List<String> priceDesc, Date weekEnd, Date weekStart) {
        this.controller = controller;
        setupAdapterWithRange(start, inventory, priceDesc, weekEnd, weekStart, DateUtil.DEFAULT_TIME_ZONE);
        setAdapter(adapter);
        SimpleMonthAdapter.Pair<SimpleMonthAdapter.CalendarDay> days = adapter.getSelectedDays();
        Time today = adapter.getToday();
        // Scrolls only when both week dates were given.
        if (weekEnd != null && weekStart != null) {
            scrollToMonth(days, today.year, today.month);
        }
    }

    public void setController(CalendarController controller, Date start, TimeZone zone, List<Integer> inventory, List<String> priceDesc, Date weekEnd, Date weekStart, boolean highLightToday) {
        this.controller = controller;
        setupAdapterWithRange(start, inventory, priceDesc, weekEnd, weekStart, zone);
        adapter.setHighlightToday(highLightToday);
        setAdapter(adapter);
        SimpleMonthAdapter.Pair<SimpleMonthAdapter.CalendarDay> days = adapter.getSelectedDays();
        Time today = adapter.getToday();
        if (weekEnd != null && weekStart != null) {
            scrollToMonth(days, today.year, today.month);
        }
    }

    /** As above, with the last day that may be chosen (null: no limit), scrolled to the chosen days when asked. */
    public void setController(CalendarController controller, Date start, Date maxSelectDate, List<Integer> inventory, List<String> priceDesc, Date weekEnd, Date weekStart, boolean needToScroll) {
        this.controller = controller;
        setupAdapterWithRange(start, inventory, priceDesc, weekEnd, weekStart, DateUtil.DEFAULT_TIME_ZONE);
        // Narrows the adapter's range after setup to run from start to maxSelectDate; a null date
        // keeps the range the setup gave.
        if (maxSelectDate != null) {
            adapter.updateRange(start, maxSelectDate);
        }
        setAdapter(adapter);
        Time today = adapter.getToday();
        if (needToScroll && weekEnd != null && weekStart != null) {
            scrollToMonth(adapter.getSelectedDays(), today.year, today.month);
        }
    }

    public void setInventoryAndPrice(List<Integer> inventory, List<String> priceDesc) {
        adapter.setInventoryAndPrice(inventory, priceDesc);
    }

    public void setSelectable(boolean selectable) {
        adapter.setSelectable(selectable);
    }

    // Zero or negative counts are ignored, and the adapter keeps its month count.
    public void setMonthCount(int count) {
        if (count > 0) {
            adapter.setMonthCount(count);
        }
    }

    private void initView(Context context) {
        this.setLayoutManager(new LinearLayoutManager(context));
        this.context = context;
        scrollListener = new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Returns without recording anything when the list has no child showing.
                SimpleMonthView child = (SimpleMonthView) recyclerView.getChildAt(0);
                if (child == null) {
                    return;
                }
                scrollOffset = dy;
                lastPosition = currentPosition;
            }
        };
        configureScrolling();
    }

    // Protected so a subclass can change the scroll setup. It hides the vertical scrollbar and
    // fading edge and installs the listener built in initView, which must exist before this runs.
    protected void configureScrolling() {
        setVerticalScrollBarEnabled(false);
        setOnScrollListener(scrollListener);
        setFadingEdgeLength(0);
    }

    private void scrollToMonth(SimpleMonthAdapter.Pair<SimpleMonthAdapter.CalendarDay> days, int year, int month) {
        if (days != null && days.getFirst() != null) {
            // Months from today's month to the first selected day: one year and two months ahead
            // gives 12 + 2 = 14. Only a positive offset scrolls, so a selection in the current or
            // an earlier month leaves the list where it is.
            int offset = (days.getFirst().year - year) * 12 + days.getFirst().month - month;
            if (offset > 0) {
                this.scrollToPosition(offset);
            }
        }
    }

    // Only the first call builds the adapter, with the controller and typed attributes. Later
    // calls change its date range in place, and notifyDataSetChanged redraws the months.
    protected void setupAdapter(Date start, Date end, TimeZone zone) {
        if (adapter == null) {
            adapter = new SimpleMonthAdapter(getContext(), controller, typedArray, start, end, zone);
        } else {
            adapter.updateRange(start, end);
        }
        adapter.notifyDataSetChanged();
    }

    // Same create-or-update pattern, with inventory counts and price labels.
    protected void setupAdapterWithInventory(Date start, LinkedList<Integer> inventory, LinkedList<String> priceDesc, TimeZone zone) {
        if (adapter == null) {
            adapter = new SimpleMonthAdapter(getContext(), controller, typedArray, start, inventory, priceDesc, zone);
        } else {
            adapter.updateInventory(start, inventory, priceDesc);
        }
        adapter.notifyDataSetChanged();
    }

    // Same pattern again, with inventory, prices and the weekEnd and weekStart dates.
    protected void setupAdapterWithRange(Date start, List<Integer> inventory, List<String> priceDesc, Date weekEnd, Date weekStart, TimeZone zone) {
        if (adapter == null) {
            adapter = new SimpleMonthAdapter(getContext(), controller, typedArray, start, inventory, priceDesc, weekEnd, weekStart, zone);
        } else {
            adapter.updateInventoryWithRange(start, inventory, priceDesc, weekEnd, weekStart);
        }
        adapter.notifyDataSetChanged();
    }

    // Reads from the adapter, so a setController call must come first.
    public SimpleMonthAdapter.Pair<SimpleMonthAdapter.CalendarDay> getSelectedDays() {
        return adapter.getSelectedDays();
    }

    protected CalendarController getController() {
        return controller;
    }

    protected TypedArray getTypedArray() {
        return typedArray;
    }
}
