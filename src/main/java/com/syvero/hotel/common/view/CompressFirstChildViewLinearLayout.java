/*
 * Before the normal LinearLayout measurement, measures the second of exactly two children against
 * the full width and caps the first child's width, when it is a TextView, at what remains.
 */
package com.syvero.hotel.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * With exactly two children, limits the first child's width (if a TextView)
 * to the space left after measuring the second child.
 */
public class CompressFirstChildViewLinearLayout extends LinearLayout {

    public CompressFirstChildViewLinearLayout(Context context) {
        super(context);
    }

    public CompressFirstChildViewLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompressFirstChildViewLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() == 2) {
            View child1 = getChildAt(0);
            View child2 = getChildAt(1);

            int widthSize = MeasureSpec.getSize(widthMeasureSpec);

            // The second child may use up to the whole width offered, and the first gets the rest:
            // with 320 px offered and an 80 px second child, the first TextView is capped at 240
            // px.
            child2.measure(
                    MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.AT_MOST),
                    heightMeasureSpec);

            int child2Width = child2.getMeasuredWidth();
            if (child1 instanceof TextView) {
                ((TextView) child1).setMaxWidth(widthSize - child2Width);
            }
        }
        // Runs in every case, so with any other child count this measures as a plain LinearLayout.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
