package com.raltalia.android.shortrent.pages.newcalendar.adapter;

import com.raltalia.android.shortrent.pages.newcalendar.view.CalendarCellView;

/**
 * Builds the views inside each day cell of the calendar picker.
 */
public interface DayViewAdapter {
    void makeCellView(CalendarCellView cellView);
}
