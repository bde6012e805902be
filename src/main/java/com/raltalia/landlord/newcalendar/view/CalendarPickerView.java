/*
 * Keeps the selection, the date range and the day info in fields, and redraws by calling
 * notifyDataSetChanged after each change that affects drawing. The adapter then builds each month
 * afresh, and bindCell derives every cell's look from those fields. init must run before anything
 * can be selected, because inRange stays false until minDate is set; init returns a
 * FluentInitializer whose calls set the mode and the starting selection. A tap reaches
 * MonthAdapter.onClick, which passes selectable days to toggle; toggle updates selectedDates
 * according to the mode, redraws, and calls the listener.
 */
package com.raltalia.landlord.newcalendar.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.raltalia.common.utils.DateUtil;
import com.raltalia.landlord.beans.RoomCalendarDayInfo;
import com.raltalia.landlord.newcalendar.adapter.DayViewAdapter;
import com.raltalia.landlord.newcalendar.adapter.DefaultDayViewAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * The landlord's room calendar: the months from the first to the last day given to init, one
 * under the other, each day showing the rooms left and its price from the day info map (keyed by
 * DateUtil.getStringOfDate). Days between the two dates can be tapped to select them (one, or
 * several in MULTIPLE mode); the listener hears each change.
 */
public class CalendarPickerView extends ListView {

    /**
     * Read by toggle and withSelectedDates. The public field selectionMode can also be assigned
     * directly, but doing so does not redraw the list.
     */
    public enum SelectionMode {
        /** One day at a time. */
        SINGLE,
        /** Any number of days. */
        MULTIPLE,
        /** A first and a last day with the days between: the first tap starts it, the second ends it. */
        RANGE
    }

    /**
     * Called from toggle after each tap. Selecting a new day in SINGLE or RANGE mode first reports
     * the old day as unselected. Completing a range reports only its last day, and starting a new
     * range after a complete one drops the old days without calling onDateUnselected.
     */
    public interface OnDateSelectedListener {
        void onDateSelected(Date date);

        void onDateUnselected(Date date);
    }

    /** Returned by init, to choose the selection mode. */
    public class FluentInitializer {
        /**
         * Sets the mode and redraws, but does not trim an existing selection. Switching from
         * MULTIPLE to SINGLE keeps every selected day, and a later tap removes only the first of
         * them.
         */
        public FluentInitializer inMode(SelectionMode mode) {
            selectionMode = mode;
            adapter.notifyDataSetChanged();
            return this;
        }

        /** Selects the given days (in RANGE mode the first, the last and the days between). */
        public FluentInitializer withSelectedDates(Collection<Date> dates) {
            // Clearing first means the given dates replace the selection rather than add to it.
            // Dates that are null, outside minDate..maxDate, or on the same day as one already
            // taken are skipped.
            selectedDates.clear();
            for (Date date : dates) {
                if (date != null && inRange(date) && indexOfSelected(date) < 0) {
                    selectedDates.add(date);
                }
            }
            // The mode is read at this point, so inMode(RANGE) must come first. In RANGE mode, two
            // or more dates become one continuous run from the earliest to the latest: the 3rd and
            // the 5th of a month give the 3rd, 4th and 5th.
            if (selectionMode == SelectionMode.RANGE && selectedDates.size() > 1) {
                List<Date> sorted = getSelectedDates();
                selectRange(sorted.get(0), sorted.get(sorted.size() - 1));
            }
            adapter.notifyDataSetChanged();
            return this;
        }
    }

    /**
     * The labels start on Sunday, matching getView, which moves each month's grid back to the
     * Sunday on or before the 1st.
     */
    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};
    /**
     * Text colour for days that can't be picked or are closed, unless the cell is selected.
     */
    private static final int GREY = 0xFFD0D0D0;

    private final MonthAdapter adapter = new MonthAdapter();
    private final List<Calendar> months = new ArrayList<Calendar>();
    /**
     * Unordered; indexOfSelected matches entries by calendar day, and getSelectedDates hands out a
     * sorted copy.
     */
    private final List<Date> selectedDates = new ArrayList<Date>();
    /**
     * A day without an entry shows no price and no stock, and counts as not closed in isAllRent.
     */
    private HashMap<String, RoomCalendarDayInfo> dayInfoHashMap = new HashMap<String, RoomCalendarDayInfo>();
    public SelectionMode selectionMode = SelectionMode.SINGLE;
    /**
     * Null until init runs; inRange returns false meanwhile, so no day can be selected and none
     * shows day info.
     */
    private Date minDate;
    private Date maxDate;
    private OnDateSelectedListener listener;
    /**
     * Builds the inside of each new cell; a replacement applies to every cell created after the
     * next redraw.
     */
    private DayViewAdapter dayViewAdapter = new DefaultDayViewAdapter();
    private List<CalendarCellDecorator> decorators = Collections.emptyList();
    /**
     * For this field and the two colour resource ids below, 0 means unset. For the colour ids,
     * colors() then falls back to fixed colours.
     */
    private int dayBackgroundResId;
    private int dayTextColorResId;
    private int priceTextColorResId;
    private int titleTextColor = 0xFF333333;
    private boolean displayHeader = true;
    private Typeface titleTypeface;
    private Typeface priceTypeface;
    private int headerTextColor = 0xFF666666;

    public CalendarPickerView(Context context) {
        this(context, null);
    }

    /**
     * The divider starts off; setColors may add one.
     */
    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(null);
        setAdapter(adapter);
    }

    /**
     * Shows the months from minDate to maxDate (both days included). Days picked before stay
     * selected while they are still in range.
     */
    public FluentInitializer init(Date minDate, Date maxDate) {
        // Equal dates are allowed and give a single month; a null date or a reversed pair throws
        // before any state changes.
        if (minDate == null || maxDate == null || DateUtil.compareDate(minDate, maxDate) > 0) {
            throw new IllegalArgumentException("minDate must not be after maxDate: " + minDate + " " + maxDate);
        }
        this.minDate = minDate;
        this.maxDate = maxDate;
        months.clear();
        // The loop walks month starts from minDate's month, comparing year*12+month so the count
        // runs across year ends. A minDate in November and a maxDate in February of the next year
        // give y*12+10 through y*12+13, so four months are added.
        Calendar month = Calendar.getInstance();
        month.setTime(minDate);
        // Starting each entry on day 1 gives getView a month start to lay out from, and keeps
        // month.add from clamping a day 31 to a shorter month.
        month.set(Calendar.DAY_OF_MONTH, 1);
        Calendar last = Calendar.getInstance();
        last.setTime(maxDate);
        while (month.get(Calendar.YEAR) * 12 + month.get(Calendar.MONTH)
                <= last.get(Calendar.YEAR) * 12 + last.get(Calendar.MONTH)) {
            months.add((Calendar) month.clone());
            month.add(Calendar.MONTH, 1);
        }
        // Runs backwards so that removing by index doesn't skip the following entry. Days that
        // fall outside the new range are dropped without telling the listener.
        for (int i = selectedDates.size() - 1; i >= 0; i--) {
            if (!inRange(selectedDates.get(i))) {
                selectedDates.remove(i);
            }
        }
        adapter.notifyDataSetChanged();
        // Each call returns a new FluentInitializer, but all of them work on this view's fields.
        return new FluentInitializer();
    }

    public void setDayInfoHashMap(HashMap<String, RoomCalendarDayInfo> dayInfoHashMap) {
        // A null argument becomes an empty map, so lookups in bindCell and isAllRent need no null
        // check. The map is kept, not copied, so later changes to it appear on the next redraw.
        this.dayInfoHashMap = dayInfoHashMap == null ? new HashMap<String, RoomCalendarDayInfo>() : dayInfoHashMap;
        adapter.notifyDataSetChanged();
    }

    /**
     * backgroundColor fills the list; dividerColor parts the months (0 = no line);
     * the day cells take dayBackgroundResId as background and the two colour resources for the
     * day and the price; titleTextColor colours the month titles; displayHeader shows the row of
     * week days, in headerTextColor.
     */
    public void setColors(int backgroundColor, int dividerColor, int dayBackgroundResId,
                          int dayTextColorResId, int priceTextColorResId, int titleTextColor,
                          boolean displayHeader, int headerTextColor) {
        setBackgroundColor(backgroundColor);
        setDivider(dividerColor == 0 ? null : new ColorDrawable(dividerColor));
        // Any non-zero divider colour gives a line one pixel high.
        setDividerHeight(dividerColor == 0 ? 0 : 1);
        this.dayBackgroundResId = dayBackgroundResId;
        this.dayTextColorResId = dayTextColorResId;
        this.priceTextColorResId = priceTextColorResId;
        this.titleTextColor = titleTextColor;
        this.displayHeader = displayHeader;
        this.headerTextColor = headerTextColor;
        // Every setter that changes how cells look ends by notifying the adapter, because getView
        // rebuilds each month and its cells from these fields.
        adapter.notifyDataSetChanged();
    }

    public void setTitleTypeface(Typeface titleTypeface) {
        this.titleTypeface = titleTypeface;
        adapter.notifyDataSetChanged();
    }

    public void setPriceTypeface(Typeface priceTypeface) {
        this.priceTypeface = priceTypeface;
        adapter.notifyDataSetChanged();
    }

    /**
     * The given adapter must create the text views and register them on the cell; bindCell leaves
     * out any it finds null.
     */
    public void setCustomDayView(DayViewAdapter dayViewAdapter) {
        this.dayViewAdapter = dayViewAdapter;
        adapter.notifyDataSetChanged();
    }

    public void setDecorators(List<CalendarCellDecorator> decorators) {
        // A null list becomes an empty one, so bindCell can loop over it without a check.
        this.decorators = decorators == null ? Collections.<CalendarCellDecorator>emptyList() : decorators;
        adapter.notifyDataSetChanged();
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        // May be null; toggle checks for null before each call.
        this.listener = listener;
    }

    /** The selected days, earliest first. */
    public List<Date> getSelectedDates() {
        // Returns a copy, so callers can change the list without touching the selection.
        List<Date> dates = new ArrayList<Date>(selectedDates);
        Collections.sort(dates);
        return dates;
    }

    /** Unselects every day, telling no listener. */
    public void clearOldSelections() {
        // The list is left empty, so the next tap in RANGE mode starts a fresh range.
        selectedDates.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * Whether every selected day is closed (its day info says it can't be rented), so that the
     * landlord is offered to open them; false without a selection.
     */
    public boolean isAllRent() {
        if (selectedDates.isEmpty()) {
            return false;
        }
        for (Date date : selectedDates) {
            RoomCalendarDayInfo info = dayInfoHashMap.get(DateUtil.getStringOfDate(date));
            // A day with no info counts as not closed, so one unknown day makes the result false.
            // For example, two selected days that both have isRent false give true; if either has
            // isRent true, the result is false.
            if (info == null || info.isRent()) {
                return false;
            }
        }
        return true;
    }

    /** A tap on a day that can be selected: selects it, or unselects it when it was. */
    private void toggle(Date date) {
        // Second tap in RANGE mode, on a day later than the first: this fills in the run of days
        // and reports only the tapped end day. A second tap on the first day falls through and
        // unselects it; a tap on an earlier day falls through and replaces the first day.
        if (selectionMode == SelectionMode.RANGE && selectedDates.size() == 1
                && DateUtil.compareDate(date, selectedDates.get(0)) > 0) {
            selectRange(selectedDates.get(0), date);
            adapter.notifyDataSetChanged();
            if (listener != null) {
                listener.onDateSelected(date);
            }
            return;
        }
        // This runs before the index check, so once a range is complete even a tap on a selected
        // day starts a new range instead of unselecting it.
        if (selectionMode == SelectionMode.RANGE && selectedDates.size() > 1) {
            // A third tap starts a new range at the tapped day.
            selectedDates.clear();
            selectedDates.add(date);
            adapter.notifyDataSetChanged();
            if (listener != null) {
                listener.onDateSelected(date);
            }
            return;
        }
        // Tapping a selected day unselects it in every mode, including the lone start day of an
        // unfinished range.
        int index = indexOfSelected(date);
        if (index >= 0) {
            Date old = selectedDates.remove(index);
            adapter.notifyDataSetChanged();
            if (listener != null) {
                listener.onDateUnselected(old);
            }
            return;
        }
        // In SINGLE and RANGE mode, the first listed day is removed and reported before the new
        // day is added. MULTIPLE mode just adds the day.
        if (selectionMode != SelectionMode.MULTIPLE && !selectedDates.isEmpty()) {
            Date old = selectedDates.remove(0);
            if (listener != null) {
                listener.onDateUnselected(old);
            }
        }
        selectedDates.add(date);
        adapter.notifyDataSetChanged();
        if (listener != null) {
            listener.onDateSelected(date);
        }
    }

    /** Selects first, last and every day between them. */
    private void selectRange(Date first, Date last) {
        // Walks day by day from first while compareDate puts the current day before last, then
        // adds last itself, so the run always ends on last's own Date. If first is not before
        // last, only last remains. With both dates at the same time of day, the 3rd to the 5th
        // adds the 3rd and 4th in the loop, then the 5th.
        selectedDates.clear();
        Calendar day = Calendar.getInstance();
        day.setTime(first);
        while (DateUtil.compareDate(day.getTime(), last) < 0) {
            selectedDates.add(day.getTime());
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        selectedDates.add(last);
    }

    /**
     * False until init has set minDate; maxDate is set at the same time, so it needs no separate
     * check. Both ends are included.
     */
    private boolean inRange(Date date) {
        return minDate != null && DateUtil.compareDate(date, minDate) >= 0
                && DateUtil.compareDate(date, maxDate) <= 0;
    }

    /**
     * A linear search by calendar day that returns -1 when the day is absent. bindCell calls it
     * for every cell, so the cost grows with the size of the selection.
     */
    private int indexOfSelected(Date date) {
        for (int i = 0; i < selectedDates.size(); i++) {
            if (DateUtil.isSameDay(selectedDates.get(i), date)) {
                return i;
            }
        }
        return -1;
    }

    private int dp(float value) {
        // Converts dp to pixels and truncates; for example, 56dp at density 2.0 gives 112 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private ColorStateList colors(int resId, int fallback) {
        // A resource id yields its state list, so a colour can follow the cell's selected state.
        // An id of 0 yields a single-colour list built from the fallback.
        return resId != 0 ? getResources().getColorStateList(resId) : ColorStateList.valueOf(fallback);
    }

    /**
     * month is the 0-based month being drawn. Days from neighbouring months in the first and last
     * rows stay as invisible placeholders, so the columns line up.
     */
    private void bindCell(CalendarCellView cell, Calendar day, int month) {
        Date date = day.getTime();
        boolean currentMonth = day.get(Calendar.MONTH) == month;
        cell.setDate(date);
        cell.setCurrentMonth(currentMonth);
        // Compared with the device clock at bind time.
        cell.setToday(DateUtil.isSameDay(date, new Date()));
        // A cell is selectable only when its day is in the shown month and within
        // minDate..maxDate. The selected state set next is what the background drawable and the
        // state-list colours respond to.
        cell.setSelectable(currentMonth && inRange(date));
        cell.setSelected(currentMonth && indexOfSelected(date) >= 0);
        cell.setVisibility(currentMonth ? View.VISIBLE : View.INVISIBLE);
        TextView dayView = cell.getDayOfMonthTextView();
        TextView priceView = cell.getPriceTextView();
        TextView stockView = cell.getStockTextView();
        // Info is looked up only for selectable days, so days outside the range show no price or
        // stock even when the map has entries for them.
        RoomCalendarDayInfo info = cell.isSelectable() ? dayInfoHashMap.get(DateUtil.getStringOfDate(date)) : null;
        if (dayView != null) {
            dayView.setText(cell.isToday() ? "今天" : String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
            dayView.setTextColor(colors(dayTextColorResId, 0xFF333333));
            if (titleTypeface != null) {
                dayView.setTypeface(titleTypeface);
            }
        }
        if (priceView != null) {
            // The price is printed as stored, after a ¥ sign; no unit conversion happens here.
            priceView.setText(info == null ? "" : String.format("¥%s", String.valueOf(info.getPrice())));
            priceView.setTextColor(colors(priceTextColorResId, 0xFF666666));
            if (priceTypeface != null) {
                priceView.setTypeface(priceTypeface);
            }
        }
        if (stockView != null) {
            // Shows 无房 when the day is not rentable or has 0 left, otherwise the count followed by
            // 套. Stock 3 on a rentable day gives 3套; stock 3 on a day that is not rentable gives
            // 无房.
            stockView.setText(info == null ? "" : !info.isRent() || info.getStock() == 0 ? "无房" : info.getStock() + "套");
            // The stock text shares the price colour resource.
            stockView.setTextColor(colors(priceTextColorResId, 0xFF666666));
        }
        // closed follows the same rule as the 无房 text. Grey is applied after the normal colours,
        // so it wins for closed or unselectable days, except on selected cells.
        boolean closed = info != null && (!info.isRent() || info.getStock() == 0);
        if (!cell.isSelectable() || closed) {
            for (TextView view : new TextView[]{dayView, priceView, stockView}) {
                if (view != null && !cell.isSelected()) {
                    view.setTextColor(GREY);
                }
            }
        }
        // Decorators run last, so they can override anything set above.
        for (CalendarCellDecorator decorator : decorators) {
            decorator.decorate(cell, date);
        }
    }

    /**
     * Supplies one list row per entry in months, and also acts as the click listener for every day
     * cell.
     */
    private class MonthAdapter extends BaseAdapter implements View.OnClickListener {

        @Override
        public int getCount() {
            return months.size();
        }

        @Override
        public Object getItem(int position) {
            return months.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Calendar month = months.get(position);
            LinearLayout monthView = new LinearLayout(getContext());
            monthView.setOrientation(LinearLayout.VERTICAL);
            TextView title = new TextView(getContext());
            title.setText(month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月");
            title.setTextColor(titleTextColor);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            title.setGravity(Gravity.CENTER);
            title.setPadding(0, dp(10), 0, dp(6));
            monthView.addView(title);
            if (displayHeader) {
                LinearLayout header = row();
                for (String weekDay : WEEK_DAYS) {
                    TextView text = new TextView(getContext());
                    text.setText(weekDay);
                    text.setTextColor(headerTextColor);
                    text.setGravity(Gravity.CENTER);
                    header.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                }
                monthView.addView(header);
            }
            Calendar day = (Calendar) month.clone();
            // Moves back to the Sunday on or before the 1st. DAY_OF_WEEK minus SUNDAY runs from 0
            // for Sunday to 6 for Saturday, so a 1st on a Wednesday (4) moves back 3 days.
            day.add(Calendar.DAY_OF_MONTH, -(day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
            int currentMonth = month.get(Calendar.MONTH);
            // Draws whole weeks until the next week would start in the following month. A 31-day
            // month that starts on a Saturday takes six rows, and a 28-day month that starts on a
            // Sunday takes four.
            do {
                LinearLayout week = row();
                for (int i = 0; i < 7; i++) {
                    CalendarCellView cell = new CalendarCellView(getContext());
                    if (dayBackgroundResId != 0) {
                        cell.setBackgroundResource(dayBackgroundResId);
                    }
                    dayViewAdapter.makeCellView(cell);
                    // bindCell has to run after makeCellView, because it reads the text views the
                    // adapter registered.
                    bindCell(cell, day, currentMonth);
                    cell.setOnClickListener(this);
                    // Each of the seven cells gets an equal share of the width and a fixed height
                    // of 56dp.
                    week.addView(cell, new LinearLayout.LayoutParams(0, dp(56), 1));
                    day.add(Calendar.DAY_OF_MONTH, 1);
                }
                monthView.addView(week);
            } while (day.get(Calendar.MONTH) == currentMonth);
            return monthView;
        }

        private LinearLayout row() {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            return row;
        }

        @Override
        public void onClick(View v) {
            CalendarCellView cell = (CalendarCellView) v;
            // Invisible neighbour-month days and days outside the range are not selectable, so
            // taps on them do nothing.
            if (cell.isSelectable()) {
                toggle(cell.getDate());
            }
        }
    }
}
