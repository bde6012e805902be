package com.raltalia.android.shortrent.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The letter index of the city dialog (SValidCityDialog).
 */
public class CityDialogSideBar extends SSideBar {

    public CityDialogSideBar(Context context) {
        super(context);
    }

    public CityDialogSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
