package com.raltalia.android.shortrent.pages.newcalendar.view;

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

import com.raltalia.android.shortrent.beans.room.RoomCalendarDayInfo;
import com.raltalia.android.shortrent.pages.newcalendar.adapter.DayViewAdapter;
import com.raltalia.android.shortrent.pages.newcalendar.adapter.DefaultDayViewAdapter;
import com.raltalia.common.utils.DateUtil;
import com.raltalia.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * The tenant's stay calendar: the months from the first to the last day given to init, one under
 * the other, each day with its price from the day info map (keyed by DateUtil.getStringOfDate,
 * prices in fen). In RANGE mode the first tap picks check-in and a later day picks check-out:
 * the stay must be at least the room's minimum nights and may hold no night that is booked out;
 * the listener hears each change.
 */
public class CalendarPickerView extends ListView {

    public enum SelectionMode {
        /** One day at a time. */
        SINGLE,
        /** Any number of days. */
        MULTIPLE,
        /** Check-in, check-out and the days between. */
        RANGE
    }

    public interface OnDateSelectedListener {
        void onDateSelected(Date date);

        void onDateUnselected(Date date);
    }

    /** Returned by init, to choose the selection mode and the days picked at the start. */
    public class FluentInitializer {
        public FluentInitializer inMode(SelectionMode mode) {
            selectionMode = mode;
            adapter.notifyDataSetChanged();
            return this;
        }

        /** Selects the given days (in RANGE mode the first, the last and the days between). */
        public FluentInitializer withSelectedDates(Collection<Date> dates) {
            selectedDates.clear();
            for (Date date : dates) {
                if (date != null && inRange(date) && indexOfSelected(date) < 0) {
                    selectedDates.add(date);
                }
            }
            if (selectionMode == SelectionMode.RANGE && selectedDates.size() > 1) {
                List<Date> sorted = getSelectedDates();
                selectRange(sorted.get(0), sorted.get(sorted.size() - 1));
            }
            adapter.notifyDataSetChanged();
            return this;
        }
    }

    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int GREY = 0xFFC0C0C0;

    private final MonthAdapter adapter = new MonthAdapter();
    private final List<Calendar> months = new ArrayList<Calendar>();
    private final List<Date> selectedDates = new ArrayList<Date>();
    private HashMap<String, RoomCalendarDayInfo> dayInfoHashMap = new HashMap<String, RoomCalendarDayInfo>();
    public SelectionMode selectionMode = SelectionMode.SINGLE;
    private Date minDate;
    private Date maxDate;
    private int mindays;
    private OnDateSelectedListener listener;
    private DayViewAdapter dayViewAdapter = new DefaultDayViewAdapter();
    private List<CalendarCellDecorator> decorators = Collections.emptyList();
    private int dayBackgroundResId;
    private int dayTextColorResId;
    private int priceTextColorResId;
    /** Colour of the days of the weekend; 0 leaves them as the other days. */
    protected int holidayTextColorResId;
    private int titleTextColor = 0xFF333333;
    private boolean displayHeader = true;
    private int headerTextColor = 0xFF666666;
    private Typeface titleTypeface;
    private Typeface priceTypeface;

    public CalendarPickerView(Context context) {
        this(context, null);
    }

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
        if (minDate == null || maxDate == null || DateUtil.compareDate(minDate, maxDate) > 0) {
            throw new IllegalArgumentException("minDate must not be after maxDate: " + minDate + " " + maxDate);
        }
        this.minDate = minDate;
        this.maxDate = maxDate;
        months.clear();
        Calendar month = Calendar.getInstance();
        month.setTime(minDate);
        month.set(Calendar.DAY_OF_MONTH, 1);
        Calendar last = Calendar.getInstance();
        last.setTime(maxDate);
        while (month.get(Calendar.YEAR) * 12 + month.get(Calendar.MONTH)
                <= last.get(Calendar.YEAR) * 12 + last.get(Calendar.MONTH)) {
            months.add((Calendar) month.clone());
            month.add(Calendar.MONTH, 1);
        }
        for (int i = selectedDates.size() - 1; i >= 0; i--) {
            if (!inRange(selectedDates.get(i))) {
                selectedDates.remove(i);
            }
        }
        adapter.notifyDataSetChanged();
        return new FluentInitializer();
    }

    public void setDayInfoHashMap(HashMap<String, RoomCalendarDayInfo> dayInfoHashMap) {
        this.dayInfoHashMap = dayInfoHashMap == null ? new HashMap<String, RoomCalendarDayInfo>() : dayInfoHashMap;
        adapter.notifyDataSetChanged();
    }

    /** The fewest nights a stay may have; 0 or 1 puts no limit. */
    public void setMindays(int mindays) {
        this.mindays = mindays;
    }

    /**
     * backgroundColor fills the list; dividerColor parts the months (0 = no line); the day cells
     * take dayBackgroundResId as background and the two colour resources for the day and the
     * price; titleTextColor colours the month titles; displayHeader shows the row of week days,
     * in headerTextColor.
     */
    public void setColors(int backgroundColor, int dividerColor, int dayBackgroundResId,
                          int dayTextColorResId, int priceTextColorResId, int titleTextColor,
                          boolean displayHeader, int headerTextColor) {
        setBackgroundColor(backgroundColor);
        setDivider(dividerColor == 0 ? null : new ColorDrawable(dividerColor));
        setDividerHeight(dividerColor == 0 ? 0 : 1);
        this.dayBackgroundResId = dayBackgroundResId;
        this.dayTextColorResId = dayTextColorResId;
        this.priceTextColorResId = priceTextColorResId;
        this.titleTextColor = titleTextColor;
        this.displayHeader = displayHeader;
        this.headerTextColor = headerTextColor;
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

    public void setCustomDayView(DayViewAdapter dayViewAdapter) {
        this.dayViewAdapter = dayViewAdapter;
        adapter.notifyDataSetChanged();
    }

    public void setDecorators(List<CalendarCellDecorator> decorators) {
        this.decorators = decorators == null ? Collections.<CalendarCellDecorator>emptyList() : decorators;
        adapter.notifyDataSetChanged();
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    /** The selected days, earliest first. */
    public List<Date> getSelectedDates() {
        List<Date> dates = new ArrayList<Date>(selectedDates);
        Collections.sort(dates);
        return dates;
    }

    /**
     * The day infos of the nights of the chosen stay (check-in up to the day before check-out),
     * which the caller adds up to the stay's price; null until check-out is chosen.
     */
    public ArrayList<RoomCalendarDayInfo> getDayInfoList() {
        List<Date> dates = getSelectedDates();
        if (dates.size() < 2) {
            return null;
        }
        ArrayList<RoomCalendarDayInfo> list = new ArrayList<RoomCalendarDayInfo>();
        for (int i = 0; i < dates.size() - 1; i++) {
            RoomCalendarDayInfo info = dayInfoHashMap.get(DateUtil.getStringOfDate(dates.get(i)));
            if (info != null) {
                list.add(info);
            }
        }
        return list;
    }

    /** The title ("2024年5月") of the month at the given row; empty outside the months shown. */
    public String getMonthsPositionTitle(int position) {
        if (position < 0 || position >= months.size()) {
            return "";
        }
        Calendar month = months.get(position);
        return month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月";
    }

    /** A day that is booked out: its info says it can't be rented or has no room left. */
    private boolean isClosed(Date date) {
        RoomCalendarDayInfo info = dayInfoHashMap.get(DateUtil.getStringOfDate(date));
        return info != null && (!info.isRent() || info.getStock() == 0);
    }

    /** A tap on a day that can be selected. */
    private void toggle(Date date) {
        if (selectionMode == SelectionMode.RANGE) {
            pickInRange(date);
            return;
        }
        int index = indexOfSelected(date);
        if (index >= 0) {
            Date old = selectedDates.remove(index);
            adapter.notifyDataSetChanged();
            if (listener != null) {
                listener.onDateUnselected(old);
            }
            return;
        }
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

    /**
     * RANGE mode: with check-in chosen, a later day is check-out when the stay is long enough and
     * every night of it is free; any other tap starts again from the tapped day as check-in (a
     * booked-out day can't be check-in; tapping check-in again unselects it).
     */
    private void pickInRange(Date date) {
        if (selectedDates.size() == 1) {
            Date checkin = selectedDates.get(0);
            if (DateUtil.isSameDay(checkin, date)) {
                selectedDates.clear();
                adapter.notifyDataSetChanged();
                if (listener != null) {
                    listener.onDateUnselected(checkin);
                }
                return;
            }
            if (DateUtil.compareDate(date, checkin) > 0) {
                Calendar night = Calendar.getInstance();
                night.setTime(checkin);
                int nights = 0;
                while (DateUtil.compareDate(night.getTime(), date) < 0) {
                    if (isClosed(night.getTime())) {
                        ToastUtils.showToast(getContext(), "所选日期内有已订满的日期");
                        return;
                    }
                    nights++;
                    night.add(Calendar.DAY_OF_MONTH, 1);
                }
                if (nights < mindays) {
                    ToastUtils.showToast(getContext(), "此房源至少入住" + mindays + "晚");
                    return;
                }
                selectRange(checkin, date);
                adapter.notifyDataSetChanged();
                if (listener != null) {
                    listener.onDateSelected(date);
                }
                return;
            }
        }
        if (isClosed(date)) {
            ToastUtils.showToast(getContext(), "该日期已订满");
            return;
        }
        selectedDates.clear();
        selectedDates.add(date);
        adapter.notifyDataSetChanged();
        if (listener != null) {
            listener.onDateSelected(date);
        }
    }

    /** Selects first, last and every day between them. */
    private void selectRange(Date first, Date last) {
        selectedDates.clear();
        Calendar day = Calendar.getInstance();
        day.setTime(first);
        while (DateUtil.compareDate(day.getTime(), last) < 0) {
            selectedDates.add(day.getTime());
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        selectedDates.add(last);
    }

    private boolean inRange(Date date) {
        return minDate != null && DateUtil.compareDate(date, minDate) >= 0
                && DateUtil.compareDate(date, maxDate) <= 0;
    }

    private int indexOfSelected(Date date) {
        for (int i = 0; i < selectedDates.size(); i++) {
            if (DateUtil.isSameDay(selectedDates.get(i), date)) {
                return i;
            }
        }
        return -1;
    }

    protected int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private ColorStateList colors(int resId, int fallback) {
        return resId != 0 ? getResources().getColorStateList(resId) : ColorStateList.valueOf(fallback);
    }

    /** A price in fen as whole yuan, or with its cents when it has some. */
    private static String yuan(long fen) {
        return fen % 100 == 0 ? String.valueOf(fen / 100) : String.valueOf(fen / 100.0);
    }

    private void bindCell(CalendarCellView cell, Calendar day, int month) {
        Date date = day.getTime();
        boolean currentMonth = day.get(Calendar.MONTH) == month;
        cell.setDate(date);
        cell.setCurrentMonth(currentMonth);
        cell.setToday(DateUtil.isSameDay(date, new Date()));
        cell.setSelectable(currentMonth && inRange(date));
        int index = indexOfSelected(date);
        cell.setSelected(currentMonth && index >= 0);
        cell.setVisibility(currentMonth ? View.VISIBLE : View.INVISIBLE);
        TextView dayView = cell.getDayOfMonthTextView();
        TextView priceView = cell.getPriceTextView();
        RoomCalendarDayInfo info = cell.isSelectable() ? dayInfoHashMap.get(DateUtil.getStringOfDate(date)) : null;
        boolean closed = info != null && (!info.isRent() || info.getStock() == 0);
        if (dayView != null) {
            dayView.setText(cell.isToday() ? "今天" : String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
            int weekDay = day.get(Calendar.DAY_OF_WEEK);
            boolean weekend = weekDay == Calendar.SATURDAY || weekDay == Calendar.SUNDAY;
            dayView.setTextColor(colors(weekend && holidayTextColorResId != 0 ? holidayTextColorResId : dayTextColorResId, 0xFF333333));
            if (titleTypeface != null) {
                dayView.setTypeface(titleTypeface);
            }
        }
        if (priceView != null) {
            String text = "";
            if (cell.isSelected() && selectionMode == SelectionMode.RANGE && index == 0) {
                text = "入住";
            } else if (cell.isSelected() && selectionMode == SelectionMode.RANGE && selectedDates.size() > 1
                    && DateUtil.isSameDay(date, getSelectedDates().get(selectedDates.size() - 1))) {
                text = "离店";
            } else if (closed) {
                text = "满";
            } else if (info != null && info.getPrice() > 0) {
                text = "¥" + yuan(info.getPrice());
            }
            priceView.setText(text);
            priceView.setTextColor(colors(priceTextColorResId, 0xFF666666));
            if (priceTypeface != null) {
                priceView.setTypeface(priceTypeface);
            }
        }
        if ((!cell.isSelectable() || closed) && !cell.isSelected()) {
            for (TextView view : new TextView[]{dayView, priceView}) {
                if (view != null) {
                    view.setTextColor(GREY);
                }
            }
        }
        for (CalendarCellDecorator decorator : decorators) {
            decorator.decorate(cell, date);
        }
    }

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
            title.setText(getMonthsPositionTitle(position));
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
            day.add(Calendar.DAY_OF_MONTH, -(day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
            int currentMonth = month.get(Calendar.MONTH);
            do {
                LinearLayout week = row();
                for (int i = 0; i < 7; i++) {
                    CalendarCellView cell = new CalendarCellView(getContext());
                    if (dayBackgroundResId != 0) {
                        cell.setBackgroundResource(dayBackgroundResId);
                    }
                    dayViewAdapter.makeCellView(cell);
                    bindCell(cell, day, currentMonth);
                    cell.setOnClickListener(this);
                    week.addView(cell, new LinearLayout.LayoutParams(0, dp(52), 1));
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
            if (cell.isSelectable()) {
                toggle(cell.getDate());
            }
        }
    }
}
