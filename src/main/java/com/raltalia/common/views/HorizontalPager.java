package com.raltalia.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * Pages side by side, each as wide as the pager, swiped one at a time while canSlide is true.
 */
public class HorizontalPager extends HorizontalScrollView {

    public boolean canSlide = true;

    private final LinearLayout pages;
    private float downX;

    public HorizontalPager(Context context) {
        this(context, null);
    }

    public HorizontalPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.HORIZONTAL);
        super.addView(pages, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /** Adds a page. */
    @Override
    public void addView(View page) {
        pages.addView(page, new LinearLayout.LayoutParams(getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels,
                LinearLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        }
        return canSlide && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canSlide) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && getWidth() > 0) {
            int page = getScrollX() / getWidth();
            if (downX - ev.getX() > getWidth() / 4f) {
                page++;
            } else if (ev.getX() - downX <= getWidth() / 4f && getScrollX() % getWidth() > getWidth() / 2) {
                page++;
            }
            page = Math.max(0, Math.min(page, pages.getChildCount() - 1));
            smoothScrollTo(page * getWidth(), 0);
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
