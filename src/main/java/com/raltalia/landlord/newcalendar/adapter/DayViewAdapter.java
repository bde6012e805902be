package com.raltalia.landlord.newcalendar.adapter;

import com.raltalia.landlord.newcalendar.view.CalendarCellView;

/**
 * Callback that builds or customizes the contents of one calendar cell view.
 */
public interface DayViewAdapter {
  public void makeCellView(CalendarCellView calendarCellView);
}
