package com.raltalia.android.shortrent.modules.picture;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds three pages, previous, current and next, side by side with the current one on screen.
 * A horizontal drag moves them; released past a quarter of the width (or flung) the layout flips
 * when the listeners allow it: the children are rotated so the middle child shows the new page,
 * and onFlipCompleted tells the owner which side to refill.
 */
public class GJFlipImageLayout extends ViewGroup {

    private final List<IFlipListener> listeners = new ArrayList<IFlipListener>();
    private final int touchSlop;
    private final int minFlingVelocity;
    private VelocityTracker velocityTracker;
    private float downX;
    private float offset;
    private boolean dragging;

    public GJFlipImageLayout(Context context) {
        this(context, null);
    }

    public GJFlipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
    }

    public void addListener(IFlipListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childW = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childH = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childW, childH);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            int left = (i - 1) * width + (int) offset;
            getChildAt(i).layout(left, 0, left + width, height);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                dragging = false;
                for (IFlipListener l : listeners) {
                    l.onDown();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // dragging to the left moves towards the next page
                int direction = dx < 0 ? 1 : -1;
                offset = allowed(direction) ? dx : 0;
                requestLayout();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float vx = velocityTracker.getXVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                float moved = ev.getX() - downX;
                int dir = moved < 0 ? 1 : -1;
                boolean far = Math.abs(moved) > getWidth() / 4f
                        || (Math.abs(vx) > minFlingVelocity && Math.signum(vx) == Math.signum(moved));
                offset = 0;
                if (moved != 0 && far && allowed(dir)) {
                    flip(dir);
                } else {
                    requestLayout();
                }
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private boolean allowed(int direction) {
        for (IFlipListener l : listeners) {
            if (!l.onMove(direction)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Shows the page on the given side: the child that left the screen moves to the far side,
     * where the owner refills it.
     */
    private void flip(int direction) {
        if (getChildCount() < 3) {
            return;
        }
        for (IFlipListener l : listeners) {
            l.onFlipStarted();
        }
        if (direction == 1) {
            View first = getChildAt(0);
            removeViewAt(0);
            addView(first);
        } else {
            View last = getChildAt(getChildCount() - 1);
            removeViewAt(getChildCount() - 1);
            addView(last, 0);
        }
        requestLayout();
        for (IFlipListener l : listeners) {
            l.onFlipCompleted(direction);
        }
    }
}
