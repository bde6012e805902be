package com.syvero.project.view.houseStatusCalendar;

import android.content.Context;
import android.util.AttributeSet;

/** A month of the house-status picker: the app's month grid (com.syvero.hotel.common.view.SimpleMonthView). */
public class SimpleMonthView extends com.syvero.hotel.common.view.SimpleMonthView {

    /** Hears wee-hours booking changes of the picker (the picker only hands it on). */
    public interface OnWeeHoursBookingChangeListener {
    }

    public SimpleMonthView(Context context) {
        super(context);
    }

    public SimpleMonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
