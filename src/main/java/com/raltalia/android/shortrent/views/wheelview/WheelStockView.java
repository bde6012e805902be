package com.raltalia.android.shortrent.views.wheelview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The wheel of the stock picker (how many rooms).
 */
public class WheelStockView extends WheelView {

    public WheelStockView(Context context) {
        super(context);
    }

    public WheelStockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
