/*
 * Sums the absolute sideways and vertical movement since the finger went down. Once the sideways
 * sum is the larger, it refuses to intercept, so the child keeps the drag; otherwise ScrollView
 * decides as usual.
 */
package com.raltalia.android.shortrent.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A scroll view that leaves mostly sideways drags to its children (picture pagers, horizontal
 * lists) and takes only the vertical ones.
 */
public class ScrollViewExtend extends ScrollView {

    private float xDistance;
    private float yDistance;
    private float xLast;
    private float yLast;

    public ScrollViewExtend(Context context) {
        super(context);
    }

    public ScrollViewExtend(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                xDistance = 0f;
                yDistance = 0f;
                xLast = ev.getX();
                yLast = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float curX = ev.getX();
                float curY = ev.getY();
                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);
                xLast = curX;
                yLast = curY;
                // Moves of (10, 3) and then (8, 4) give sums of 18 and 7, so the child keeps the
                // gesture; each down event resets both sums for the new touch.
                if (xDistance > yDistance) {
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
