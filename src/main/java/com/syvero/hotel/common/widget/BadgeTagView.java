/*
 * A LinearLayout that refuses vertical orientation: setOrientation throws IllegalArgumentException
 * for VERTICAL, and measuring is passed to LinearLayout unchanged.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BadgeTagView extends LinearLayout {
    @Override
    public void setOrientation(int orientation) {
        // Only VERTICAL is refused; any other value goes on to LinearLayout.
        if (orientation == VERTICAL) {
            throw new IllegalArgumentException("Orientation can not be vertical");
        }

        super.setOrientation(orientation);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    protected BadgeTagView() {
        super(null);
    }

    public BadgeTagView(Context context) {
        super(context);
    }

    public BadgeTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
