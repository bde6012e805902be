package com.syvero.hotel.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A text view that shows its compound drawables beside the text, as set in the layout. */
public class TextViewDrawable extends TextView {

    public TextViewDrawable(Context context) {
        super(context);
    }

    public TextViewDrawable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
