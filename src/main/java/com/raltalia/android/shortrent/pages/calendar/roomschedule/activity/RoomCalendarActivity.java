/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package com.raltalia.android.shortrent.pages.calendar.roomschedule.activity;

public class RoomCalendarActivity {
}
