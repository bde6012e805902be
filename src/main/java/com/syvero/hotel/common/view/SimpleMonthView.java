/*
 * Builds one month as a fresh tree of TextViews each time bind is called: a title, a row of
 * weekday names from Sunday, then rows of seven day cells. For each day it asks the adapter for
 * its text, whether it is selected and whether it can be booked, and passes taps back through
 * adapter.onDayClick. Leading blanks move the first day under its weekday, and trailing blanks
 * fill the last row.
 */
package com.syvero.hotel.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

import unnamed.SimpleMonthAdapter;

/**
 * One month of the day picker: its title and a week-per-row grid of days, each showing its number
 * and the adapter's text for it (price or "无房"). Chosen days are marked, days that can't be
 * booked are grey, and a tap on a day goes to the adapter.
 */
public class SimpleMonthView extends LinearLayout {

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    public SimpleMonthView(Context context) {
        this(context, null);
    }

    public SimpleMonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void bind(int year, int month, final SimpleMonthAdapter adapter) {
        // Rebinding starts from an empty view, so no cells from the previous month remain.
        removeAllViews();
        TextView title = new TextView(getContext());
        // The month is zero-based like Calendar's, so 0 is shown as 1月.
        title.setText(year + "年" + (month + 1) + "月");
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, 16, 0, 16);
        addView(title);
        LinearLayout week = row();
        for (String w : WEEK) {
            week.addView(cell(w), cellParams());
        }
        addView(week);

        Calendar c = Calendar.getInstance();
        // Clearing first means no fields of the current time carry into the date below.
        c.clear();
        c.set(year, month, 1);
        // The number of blank cells before day 1, counted from Sunday; a month that starts on a
        // Wednesday (value 4) gets 4 − 1 = 3 blanks.
        int blanks = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        LinearLayout line = row();
        for (int i = 0; i < blanks; i++) {
            line.addView(cell(""), cellParams());
        }
        for (int d = 1; d <= days; d++) {
            final SimpleMonthAdapter.CalendarDay day = new SimpleMonthAdapter.CalendarDay(year, month, d);
            String desc = adapter.getDesc(day);
            // A day with no text shows only its number; otherwise the number and the text go on
            // two lines.
            TextView cell = cell(desc == null || desc.length() == 0 ? String.valueOf(d) : d + "\n" + desc);
            // Selection is checked first, so a selected day keeps its highlight even if it can't
            // be booked.
            if (adapter.isSelected(day)) {
                cell.setBackgroundColor(Color.parseColor("#FF6600"));
                cell.setTextColor(Color.WHITE);
            } else if (!adapter.isBookable(day)) {
                cell.setTextColor(Color.parseColor("#BBBBBB"));
            }
            // Every day gets a click listener, bookable or not; the adapter decides what a tap
            // means.
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.onDayClick(day);
                }
            });
            line.addView(cell, cellParams());
            // A row holds seven cells; once it is full, it is added and a new row is started.
            if (line.getChildCount() == 7) {
                addView(line);
                line = row();
            }
        }
        if (line.getChildCount() > 0) {
            // Pads the last row with blanks, so that its weighted cells keep the same width as
            // those in the full rows above.
            while (line.getChildCount() < 7) {
                line.addView(cell(""), cellParams());
            }
            addView(line);
        }
    }

    private LinearLayout row() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        return row;
    }

    private TextView cell(String text) {
        TextView cell = new TextView(getContext());
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(0, 12, 0, 12);
        return cell;
    }

    private static LayoutParams cellParams() {
        return new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
    }
}
