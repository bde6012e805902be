/*
 * Extends ViewPager so that, while it has more than one child page, ancestors are asked not to
 * intercept its touches. It also reports a tap, meaning a release within 5 pixels of the press
 * point, to an optional listener. Every event is still passed on to ViewPager's own handling.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerNS extends ViewPager {

    public interface OnSingleTouchListener {
        void onSingleTap(View v);
    }

    /**
     * Press position recorded on ACTION_DOWN and compared on ACTION_UP.
     */
    PointF touchDownPoint = new PointF();
    OnSingleTouchListener singleTouchListener;

    public ViewPagerNS(Context context) {
        super(context);
    }

    public ViewPagerNS(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                touchDownPoint.x = ev.getX();
                touchDownPoint.y = ev.getY();
                // With one child or none there is nothing to swipe, so the parent may still
                // intercept, for example to scroll.
                if (getChildCount() > 1) {
                    // tell viewpager's parent will not intercept my touch
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            }
            break;

            case MotionEvent.ACTION_MOVE: {
                if (getChildCount() > 1) {
                    // tell viewpager's parent will not intercept my touch
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            }
            break;

            case MotionEvent.ACTION_UP: {
                // almost no movement since ACTION_DOWN counts as a single tap
                if (PointF.length(ev.getX() - touchDownPoint.x, ev.getY() - touchDownPoint.y) < 5) {
                    performSingleTap(this);
                    // The tap is also forwarded to ViewPager so that its drag state finishes
                    // normally.
                    return super.onTouchEvent(ev);
                }
            }
        }

        return super.onTouchEvent(ev);
    }

    /**
     * Public so callers can trigger the callback themselves; it does nothing when no listener is
     * set.
     */
    public void performSingleTap(View v) {
        if (singleTouchListener != null) {
            singleTouchListener.onSingleTap(v);
        }
    }

    public void setOnSingleTouchListener(OnSingleTouchListener listener) {
        this.singleTouchListener = listener;
    }
}
