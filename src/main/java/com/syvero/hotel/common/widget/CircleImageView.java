package com.syvero.hotel.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The round avatar view of the hotel screens: see com.syvero.widget.CircleImageView. */
public class CircleImageView extends com.syvero.widget.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
