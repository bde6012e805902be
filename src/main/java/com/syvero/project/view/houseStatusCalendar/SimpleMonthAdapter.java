/*
 * The calendar data itself (range, statuses, price texts and selection) lives in the wrapped
 * unnamed.SimpleMonthAdapter held in months. This adapter forwards updates and queries to months
 * and creates its own SimpleMonthView items. Each item is bound to a year and month counted from
 * the start date. Day taps from months come back through bridge, which turns CalendarDay values
 * into DayPickerModels.Day for the DayPickerListener. Whenever months reports a full change, this
 * adapter redraws too.
 */
package com.syvero.project.view.houseStatusCalendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.format.Time;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.project.modle.response.WeeHoursCityDataResponse;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import unnamed.CalendarController;
import unnamed.DayPickerModels;
import unnamed.DayPickerListener;

/**
 * The months of the house-status picker: the app's month calendar (unnamed.SimpleMonthAdapter:
 * range, per-day statuses and texts, selection) shown in this package's month views, with the
 * days and the selection as DayPickerModels values and its listener (DayPickerListener).
 */
public class SimpleMonthAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * All selection and day data stay in months. This class adds only the first month that is
     * shown.
     */
    private final unnamed.SimpleMonthAdapter months;
    /**
     * startYear and startMonth hold the first shown month, with the month 0-based as in Calendar.
     * Every setParames call and every constructor recomputes them.
     */
    private int startYear;
    private int startMonth;

    public SimpleMonthAdapter(Context context, DayPickerListener controller, TypedArray typedArray, Date start, Date end, TimeZone zone,
                              SimpleMonthView.OnWeeHoursBookingChangeListener weeHoursBookingChangeListener) {
        // This form sets only a date range, with no per-day inventory or texts.
        this.months = new unnamed.SimpleMonthAdapter(context, bridge(controller), typedArray, start, end, zone);
        init(start);
    }

    public SimpleMonthAdapter(Context context, DayPickerListener controller, TypedArray typedArray, Date start, List<Integer> inventory,
                              SimpleMonthView.OnWeeHoursBookingChangeListener weeHoursBookingChangeListener, List<String> priceDesc, TimeZone zone) {
        // In this form inventory and priceDesc hold one status and one text per day, counted from
        // start.
        this.months = new unnamed.SimpleMonthAdapter(context, bridge(controller), typedArray, start, inventory, priceDesc, zone);
        init(start);
    }

    public SimpleMonthAdapter(Context context, DayPickerListener controller, TypedArray typedArray, Date start, List<Integer> inventory,
                              List<String> priceDesc, Date checkIn, Date checkOut, TimeZone zone,
                              SimpleMonthView.OnWeeHoursBookingChangeListener weeHoursBookingChangeListener) {
        // This form also preselects checkIn and checkOut as the chosen range.
        this.months = new unnamed.SimpleMonthAdapter(context, bridge(controller), typedArray, start, inventory, priceDesc, checkIn, checkOut, zone);
        init(start);
    }

    /**
     * init has to run after months is assigned, because it registers an observer on months.
     */
    private void init(Date start) {
        setStart(start);
        // the month calendar tells its own changes; the list shows this adapter
        months.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    private void setStart(Date start) {
        Calendar c = Calendar.getInstance();
        // A null start falls back to the current month.
        c.setTime(start == null ? new Date() : start);
        startYear = c.get(Calendar.YEAR);
        startMonth = c.get(Calendar.MONTH);
    }

    /**
     * bridge is static and captures only the listener. With a null listener, taps from the month
     * grid are dropped.
     */
    private static CalendarController bridge(final DayPickerListener controller) {
        return new CalendarController() {
            @Override
            public void onDayOfMonthSelected(int year, int month, int day) {
                if (controller != null) {
                    controller.onDayOfMonthSelected(year, month, day);
                }
            }

            @Override
            public void onDateRangeSelected(unnamed.SimpleMonthAdapter.SelectedDays<unnamed.SimpleMonthAdapter.CalendarDay> selectedDays) {
                if (controller != null) {
                    DayPickerModels.Range<DayPickerModels.Day> range = new DayPickerModels.Range<>();
                    // Each end is converted on its own, so an unset last end stays null in the
                    // Range.
                    range.setFirst(dayOf(selectedDays.getFirst()));
                    range.setLast(dayOf(selectedDays.getLast()));
                    controller.onDateRangeSelected(range);
                }
            }
        };
    }

    private static DayPickerModels.Day dayOf(unnamed.SimpleMonthAdapter.CalendarDay day) {
        // The Day is built from the CalendarDay's date in milliseconds; a null CalendarDay gives
        // null.
        return day == null ? null : new DayPickerModels.Day(day.getDate().getTime());
    }

    public void setParames(Date start, Date end) {
        // months is updated first, then the start month is recomputed, so the redraw binds items
        // against the new start.
        months.updateRange(start, end);
        setStart(start);
        notifyDataSetChanged();
    }

    public void setParames(Date start, List<Integer> inventory, List<String> priceDesc) {
        months.updateInventory(start, inventory, priceDesc);
        setStart(start);
        notifyDataSetChanged();
    }

    public void setParames(Date start, List<Integer> inventory, List<String> priceDesc, Date checkIn, Date checkOut) {
        months.updateInventoryWithRange(start, inventory, priceDesc, checkIn, checkOut);
        setStart(start);
        notifyDataSetChanged();
    }

    /**
     * A new Range is built on each call, so changing it does not change the selection inside
     * months.
     */
    public DayPickerModels.Range<DayPickerModels.Day> getSelectedDays() {
        DayPickerModels.Range<DayPickerModels.Day> days = new DayPickerModels.Range<>();
        days.setFirst(dayOf(months.getSelectedDays().getFirst()));
        days.setLast(dayOf(months.getSelectedDays().getLast()));
        return days;
    }

    public Time getCurrentDay() {
        return months.getToday();
    }

    public void setInventoryAndPrice(List<Integer> inventory, List<String> priceDesc) {
        months.setInventoryAndPrice(inventory, priceDesc);
    }

    public void setSelectable(boolean selectable) {
        months.setSelectable(selectable);
    }

    public void setMonthCount(int monthCount) {
        months.setMonthCount(monthCount);
    }

    /**
     * The tap is replayed into months as if a day cell was clicked, with year, month and day
     * passed as they are.
     */
    public void onDayTapped(DayPickerModels.Day day) {
        months.onDayClick(new unnamed.SimpleMonthAdapter.CalendarDay(day.year, day.month, day.day));
    }

    /** Kept for the group-buy picker; the month grid selects the same either way. */
    public void setGrougshop(boolean grougshop) {
    }

    /** Kept for the overseas picker; the month grid shows the same either way. */
    public void setWorldwide(boolean worldwide) {
    }

    /** Kept for the picker; the month grid does not mark it. */
    public void setZdDate(String zdDate) {
    }

    /** Kept for the picker; the month grid offers no wee-hours booking. */
    public void setWeeHoursData(WeeHoursCityDataResponse.WeeHoursCityData weeHoursData, boolean isWeeHourSupport) {
    }

    @Override
    public int getItemCount() {
        // Each item is one month, and months decides how many there are.
        return months.getItemCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every item is a fresh SimpleMonthView with its width matching the parent and its height
        // wrapping its content.
        SimpleMonthView view = new SimpleMonthView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The month offset can pass 11 and is split into a year and a month. With startMonth 10
        // and position 3 the offset is 13, which binds year startYear + 1 and month 1.
        int month = startMonth + position;
        ((SimpleMonthView) holder.itemView).bind(startYear + month / 12, month % 12, months);
    }
}
