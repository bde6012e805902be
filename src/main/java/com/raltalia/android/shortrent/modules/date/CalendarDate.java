/*
 * Callback interface receiving two date strings, named in and out.
 */
package com.raltalia.android.shortrent.modules.date;

/**
 * 定义日历接口
 */
public interface CalendarDate {
	
	public void getCalendarDate(String in, String out);
}
