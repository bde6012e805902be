package com.raltalia.android.shortrent.pages.newcalendar.viewnew;

import android.content.Context;
import android.util.AttributeSet;

import com.raltalia.android.shortrent.pages.newcalendar.view.CalendarPickerView;

/**
 * The stay calendar of the bottom calendar dialog. The dialog draws the month title and the row of
 * week days over the list itself, so the list leaves that much room above its first month, and
 * the days of the weekend take their own colour.
 */
public class CalendarPickerViewNew extends CalendarPickerView {

    public CalendarPickerViewNew(Context context) {
        super(context);
    }

    public CalendarPickerViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** As the plain picker's setColors, with holidayTextColorResId for the days of the weekend. */
    public void setColors(int backgroundColor, int dividerColor, int dayBackgroundResId,
                          int dayTextColorResId, int holidayTextColorResId, int priceTextColorResId,
                          int titleTextColor, boolean displayHeader, int headerTextColor) {
        this.holidayTextColorResId = holidayTextColorResId;
        setColors(backgroundColor, dividerColor, dayBackgroundResId, dayTextColorResId,
                priceTextColorResId, titleTextColor, displayHeader, headerTextColor);
    }

    /** The height the dialog's own titles take above the list, in pixels. */
    public void setHeaderSpaceHeight(int height) {
        setClipToPadding(false);
        setPadding(getPaddingLeft(), height, getPaddingRight(), getPaddingBottom());
    }
}
