package com.raltalia.android.shortrent.pages.district.view;

import android.content.Context;
import android.util.AttributeSet;

import com.raltalia.android.shortrent.views.SSideBar;

/**
 * The letter index beside the street and station lists of the district screen; touching a letter
 * reports it through the inherited OnTouchingLetterChangedListener.
 */
public class DistrictSideBar extends SSideBar {

    public DistrictSideBar(Context context) {
        super(context);
    }

    public DistrictSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
