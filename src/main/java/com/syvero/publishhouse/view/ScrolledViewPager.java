/*
 * When swiping is off, both touch hooks return false without running ViewPager's own handling. The
 * pager then neither takes a swipe away from its pages nor consumes touches itself.
 */
package com.syvero.publishhouse.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping can be turned off (setCanScroll(false)); its pages then change only
 * through setCurrentItem.
 */
public class ScrolledViewPager extends ViewPager {

    private boolean canScroll = true;

    public ScrolledViewPager(Context context) {
        super(context);
    }

    public ScrolledViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuit: while disabled, super is never called, so the pager never starts tracking
        // a drag.
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScroll && super.onTouchEvent(ev);
    }
}
