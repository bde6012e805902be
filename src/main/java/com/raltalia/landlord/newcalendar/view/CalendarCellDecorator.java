package com.raltalia.landlord.newcalendar.view;

import java.util.Date;

/**
 * Hook that adjusts a calendar cell view for the date it displays.
 */
public interface CalendarCellDecorator {
  public void decorate(CalendarCellView cellView, Date date);
}
