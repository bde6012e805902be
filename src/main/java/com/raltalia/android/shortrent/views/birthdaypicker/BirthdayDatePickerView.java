/*
 * Wraps a DatePicker, with its calendar view turned off and its latest date capped at the current
 * time. It converts between the picker's year, zero-based month and day and "yyyy-MM-dd" text in
 * both directions.
 */
package com.raltalia.android.shortrent.views.birthdaypicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DatePicker;
import android.widget.FrameLayout;

import java.util.Calendar;
import java.util.Locale;

/**
 * Picks a birthday ("yyyy-MM-dd"), no later than today.
 */
public class BirthdayDatePickerView extends FrameLayout {

    private final DatePicker picker;

    public BirthdayDatePickerView(Context context) {
        this(context, null);
    }

    public BirthdayDatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        picker = new DatePicker(context);
        picker.setCalendarViewShown(false);
        picker.setMaxDate(System.currentTimeMillis());
        addView(picker);
    }

    /** Starts from this day ("yyyy-MM-dd"); other text keeps the day shown. */
    public void setBirthday(String birthday) {
        String[] parts = birthday == null ? new String[0] : birthday.split("-");
        if (parts.length == 3) {
            try {
                // The month in the text is one-based and the picker's is zero-based, so
                // "1990-05-07" becomes updateDate(1990, 4, 7).
                picker.updateDate(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()) - 1,
                        Integer.parseInt(parts[2].trim()));
            } catch (NumberFormatException e) {
                // not a day: the picker keeps its day
            }
        }
    }

    public String getBirthday() {
        // Adds the month offset back, so year 1990, month 4, day 7 gives "1990-05-07"; the US
        // locale keeps the digits ASCII.
        return String.format(Locale.US, "%04d-%02d-%02d", picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth());
    }
}
