package com.raltalia.android.shortrent.pages.newcalendar.view;

import java.util.Date;

/**
 * Called for each day cell with its date, to change the cell's look.
 */
public interface CalendarCellDecorator {
    void decorate(CalendarCellView cellView, Date date);
}
