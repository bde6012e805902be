/*
 * Fills a CalendarCellView with a centred vertical column of two single-line text views. It then
 * registers both views on the cell, so the picker can later set their text, colour and typeface
 * through the cell's getters.
 */
package com.raltalia.android.shortrent.pages.newcalendar.adapter;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.pages.newcalendar.view.CalendarCellView;

/**
 * The plain day cell: the day of the month above and the price (or the check-in / check-out
 * mark) below.
 */
public class DefaultDayViewAdapter implements DayViewAdapter {

    @Override
    public void makeCellView(CalendarCellView cellView) {
        LinearLayout column = new LinearLayout(cellView.getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        TextView day = text(cellView, 15);
        TextView price = text(cellView, 11);
        column.addView(day);
        column.addView(price);
        // The column fills the whole cell, so its centring places the two lines in the middle of
        // the cell.
        cellView.addView(column, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Without these two calls the cell's getters return null, and the picker's binding skips
        // the missing views.
        cellView.setDayOfMonthTextView(day);
        cellView.setPriceTextView(price);
    }

    private TextView text(CalendarCellView cellView, int sp) {
        TextView view = new TextView(cellView.getContext());
        // Sized in sp so they follow the user's font scale: 15 for the day, 11 for the price.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setGravity(Gravity.CENTER);
        view.setSingleLine(true);
        // Lets the text take the cell's selected and pressed states, so a colour state list set on
        // it follows the cell's background.
        view.setDuplicateParentStateEnabled(true);
        return view;
    }
}
