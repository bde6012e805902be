package com.syvero.hotel.common.widget.hometablayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The syvero home's bottom tab bar (home, favourites, discovery, messages, mine).
 */
public class SyveroHomeBottomTabLayout extends HomeBottomTabLayout {

    public SyveroHomeBottomTabLayout(Context context) {
        super(context);
    }

    public SyveroHomeBottomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
