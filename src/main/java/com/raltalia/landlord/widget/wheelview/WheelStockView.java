package com.raltalia.landlord.widget.wheelview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The wheel of the stock picker (how many rooms of a listing are free).
 */
public class WheelStockView extends WheelView {

    public WheelStockView(Context context) {
        super(context);
    }

    public WheelStockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
