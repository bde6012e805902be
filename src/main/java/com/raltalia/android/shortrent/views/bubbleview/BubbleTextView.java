/*
 * Styles a TextView in its constructors as a tip box: a translucent dark rounded background, white
 * text and equal padding on all sides. The one-argument constructor passes a null attribute set to
 * the other, so both get the same style.
 */
package com.raltalia.android.shortrent.views.bubbleview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The text of a bubble tip: white text on a dark rounded box.
 */
public class BubbleTextView extends TextView {

    public BubbleTextView(Context context) {
        this(context, null);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable box = new GradientDrawable();
        box.setColor(0xCC333333);
        box.setCornerRadius(Utils.dp2px(4));
        setBackgroundDrawable(box);
        setTextColor(0xFFFFFFFF);
        int pad = Utils.dp2px(8);
        setPadding(pad, pad, pad, pad);
    }
}
