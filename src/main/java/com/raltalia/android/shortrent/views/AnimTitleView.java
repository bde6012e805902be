package com.raltalia.android.shortrent.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * The big title of a list screen that shrinks while the list scrolls: its size is set in pixels,
 * step by step, by the screen's scroll listener.
 */
public class AnimTitleView extends TextView {

    public AnimTitleView(Context context) {
        super(context);
    }

    public AnimTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitle(CharSequence title) {
        setText(title);
    }

    /** The size in pixels. */
    @Override
    public void setTextSize(float px) {
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
    }

    public void setBold(boolean bold) {
        setTypeface(Typeface.DEFAULT, bold ? Typeface.BOLD : Typeface.NORMAL);
    }
}
