/*
 * Draws six months of day cells into a vertical LinearLayout inside the scroll view, starting with
 * the month of the earliest pickable day. The state (earliest day, picked start and end, the
 * small-hours flag) lives in fields, and every setter or tap rebuilds the whole grid from them
 * through build. Dates are kept at local midnight through dayOf, so cell dates, picked days and
 * the earliest day can be compared with equals and before. A tap on an enabled cell goes to
 * onDayClick, which either restarts the selection or completes it and then calls whichever
 * listeners are set.
 */
package com.syvero.hotel.common.widget.filtercalendar;

import android.content.Context;
import android.graphics.Color;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syvero.hotel.ctrip.plugin.model.TJRNCalenderBean;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The stay calendar of the search: the months from the earliest day on, one row a week. The first
 * tap picks the check-in day, a later day then picks the check-out day and the range goes to the
 * listeners (OnRangeSelectedListener for the home calendars, OnFilterDateListener for the filters); a tap on a day not
 * after the check-in starts again. Days before the earliest one (today, the start time given, or
 * yesterday in the small hours of a city that takes such bookings) can't be picked. Each day cell
 * carries its date (yyyy-MM-dd) as its tag.
 */
public class SyveroCalendarFilterView extends ScrollView {

    /** The range picked, for the home calendars. */
    public interface OnRangeSelectedListener {
        void onRangeSelected(Date start, Date end);
    }

    public interface OnFilterDateListener {
        void onDateRangeSelected(Date startDate, Date endDate);
    }

    /**
     * Months drawn on each build, counting the earliest day's month as the first.
     */
    static final int MONTHS = 6;
    /**
     * Hour of day, exclusive: before 06:00 the small-hours rule in earliestDay can move the
     * earliest day back by one.
     */
    static final int SMALL_HOURS_END = 6;
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private final LinearLayout content;
    private Date firstDay;
    /**
     * Picked check-in at midnight, or null; end is only ever set while start is set.
     */
    private Date start;
    private Date end;
    private boolean smallHours;
    private boolean fromMenu;
    private boolean optionC;
    private OnRangeSelectedListener rangeListener;
    private OnFilterDateListener filterListener;

    public SyveroCalendarFilterView(Context context) {
        this(context, null);
    }

    public SyveroCalendarFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        firstDay = dayOf(new Date());
        build();
    }

    /**
     * The two overloads share one name and differ only in listener type, so a bare null argument
     * needs a cast. Each stores into its own field, and both are called on a completed range.
     */
    public void setOnFiltertDateListener(OnRangeSelectedListener listener) {
        rangeListener = listener;
    }

    public void setOnFiltertDateListener(OnFilterDateListener listener) {
        filterListener = listener;
    }

    /** Shows the given stay as picked (either may be null). */
    public void setDate(Date startDate, Date endDate) {
        start = startDate == null ? null : dayOf(startDate);
        // An end without a start is dropped, so setDate(null, x) clears both.
        end = endDate == null || start == null ? null : dayOf(endDate);
        build();
    }

    /** The earliest day that can be picked (an overseas city's own today). */
    public void setStartTime(Time time) {
        // toMillis(false) reads the Time's own fields and zone; dayOf then cuts that instant to
        // midnight in the device's zone.
        firstDay = dayOf(new Date(time.toMillis(false)));
        build();
    }

    public void setSmallHoursJson(TJRNCalenderBean.MidNightCityData data) {
        // Only whether data is present counts; its content is not read.
        smallHours = data != null;
        build();
    }

    public void clearSelection() {
        start = null;
        end = null;
        build();
    }

    public void refresh() {
        build();
    }

    public void resume() {
        build();
    }

    /**
     * Drops both listeners; later taps still update the grid but report to no one.
     */
    public void release() {
        rangeListener = null;
        filterListener = null;
    }

    /** Options that the calendars set; the callers don't show their effect, so they are only kept. */
    public void setFromMenu(boolean option) {
        fromMenu = option;
    }

    public void c(boolean option) {
        optionC = option;
    }

    /**
     * Worked case: small hours on, now 03:00 on the 10th and firstDay the 10th gives the 9th. At
     * 07:00, or with firstDay before today, firstDay is returned. A firstDay after today also
     * yields yesterday during the small hours.
     */
    Date earliestDay() {
        Calendar now = Calendar.getInstance();
        if (smallHours && now.get(Calendar.HOUR_OF_DAY) < SMALL_HOURS_END && !firstDay.before(dayOf(now.getTime()))) {
            return addDays(dayOf(now.getTime()), -1);
        }
        return firstDay;
    }

    /**
     * Restarts when nothing is picked, when a full range is already picked, or when the tapped day
     * is not after start. For example, with start on the 10th, a tap on the 12th makes the range
     * 10th–12th; a further tap on the 14th starts over at the 14th.
     */
    void onDayClick(Date day) {
        if (start == null || end != null || !day.after(start)) {
            start = day;
            end = null;
            build();
            return;
        }
        end = day;
        // The grid is rebuilt before the listeners run, so it already shows the range while they
        // handle it.
        build();
        if (rangeListener != null) {
            rangeListener.onRangeSelected(start, end);
        }
        if (filterListener != null) {
            filterListener.onDateRangeSelected(start, end);
        }
    }

    private void build() {
        // Every cell is thrown away and remade; nothing about a cell is kept between builds except
        // what the fields hold.
        content.removeAllViews();
        Context context = getContext();
        Date earliest = earliestDay();
        SimpleDateFormat title = new SimpleDateFormat("yyyy年M月", Locale.CHINA);
        SimpleDateFormat tag = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar month = Calendar.getInstance();
        month.setTime(earliest);
        // Day 1 of the earliest day's month, still at midnight because earliest is, so every cell
        // date below is midnight too and equals matches start and end.
        month.set(Calendar.DAY_OF_MONTH, 1);
        for (int m = 0; m < MONTHS; m++) {
            TextView monthTitle = new TextView(context);
            monthTitle.setText(title.format(month.getTime()));
            monthTitle.setGravity(Gravity.CENTER);
            monthTitle.setPadding(0, 24, 0, 12);
            content.addView(monthTitle);
            LinearLayout week = row(context);
            for (String name : WEEK) {
                week.addView(cell(context, name), cellParams());
            }
            content.addView(week);

            Calendar day = (Calendar) month.clone();
            int days = day.getActualMaximum(Calendar.DAY_OF_MONTH);
            LinearLayout line = row(context);
            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), matching WEEK, which starts on
            // Sunday; a month that starts on a Wednesday (4) gets three blank cells.
            for (int i = 1; i < day.get(Calendar.DAY_OF_WEEK); i++) {
                line.addView(cell(context, ""), cellParams());
            }
            for (int d = 1; d <= days; d++) {
                day.set(Calendar.DAY_OF_MONTH, d);
                final Date date = day.getTime();
                TextView cell = cell(context, String.valueOf(d));
                cell.setTag(tag.format(date));
                // Days before earliest are disabled, drawn light grey and given no click listener.
                boolean enabled = !date.before(earliest);
                cell.setEnabled(enabled);
                boolean picked = (start != null && date.equals(start)) || (end != null && date.equals(end));
                // Strictly between start and end; the two end days themselves are drawn as picked.
                boolean inside = start != null && end != null && date.after(start) && date.before(end);
                cell.setSelected(picked);
                if (picked) {
                    cell.setBackgroundColor(Color.rgb(0xFF, 0x95, 0x00));
                    cell.setTextColor(Color.WHITE);
                } else if (inside) {
                    cell.setBackgroundColor(Color.rgb(0xFF, 0xEB, 0xCC));
                    cell.setTextColor(Color.BLACK);
                } else {
                    cell.setTextColor(enabled ? Color.BLACK : Color.LTGRAY);
                }
                if (enabled) {
                    cell.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onDayClick(date);
                        }
                    });
                }
                line.addView(cell, cellParams());
                // A row ends after each Saturday and after the month's last day, so the last row
                // can be short.
                if (day.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || d == days) {
                    content.addView(line);
                    line = row(context);
                }
            }
            month.add(Calendar.MONTH, 1);
        }
    }

    private static LinearLayout row(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // A weight sum of 7 keeps the cells of a short last row as wide as those in full rows.
        row.setWeightSum(7);
        return row;
    }

    private static TextView cell(Context context, String text) {
        TextView cell = new TextView(context);
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(0, 16, 0, 16);
        return cell;
    }

    private static LinearLayout.LayoutParams cellParams() {
        return new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
    }

    /**
     * Local midnight in the device's default zone; every date comparison in the view relies on
     * dates passing through here.
     */
    static Date dayOf(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Calendar.add rolls over month and year ends, so the 1st minus one day is the previous
     * month's last day.
     */
    private static Date addDays(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }
}
