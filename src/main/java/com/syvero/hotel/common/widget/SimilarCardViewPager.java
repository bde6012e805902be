/*
 * Pages through a list of cards with a ViewPager whose height follows its tallest child. Page
 * turns are decided on finger release, by fling speed or by drag distance. onMeasure sizes the
 * pager from its children and falls back to a fixed height when setDatas was given a non-empty
 * list but no child has a height yet. onInterceptTouchEvent and onTouchEvent share downX, so the
 * drag distance is measured from the first touch even when a child received the down event.
 * setScrollble gates scrollTo; while it is off, only a reset to x 0 gets through.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

import unnamed.ListUtils;
import unnamed.DensityUtil;
import unnamed.Logger;

public class SimilarCardViewPager extends ViewPager {

    private boolean scrollable = true;

    private int downX;
    /**
     * Fling threshold in pixels per second, matching the 1000 ms units passed to
     * computeCurrentVelocity. A release faster than this turns the page whatever the distance.
     */
    private float minFlingVelocity = 600f;
    /**
     * Fraction of the pager width that a slow drag must cover to turn the page; with a 1000 px
     * wide pager the finger must travel more than 300 px.
     */
    private float snapRatio = 0.3f;

    private final String tag = "SensitiveViewPager";
    private VelocityTracker velocityTracker;

    private int interceptDownX;
    private List datas;
    private int scrollDuration = 250;
    /**
     * Quintic ease-out, (t-1)^5+1, which starts fast and flattens at the end; t = 0.5 already
     * gives 0.96875, so nearly all the movement happens in the first half.
     */
    private static final Interpolator decelerateInterpolator = new Interpolator() {
        @Override
        public float getInterpolation(float t) {
            float tt = t - 1.0f;
            return tt * tt * tt * tt * tt + 1.0f;
        }
    };


    /**
     * Both startScroll overloads drop the caller's duration and pass this.duration instead, so
     * every scroll started through this class runs for the same length of time.
     */
    public static class FixedDurationScroller extends Scroller {

        /**
         * Create a Scroller with the specified interpolator. If the interpolator is
         * null, the default (viscous) interpolator will be used.
         */
        public FixedDurationScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        private int duration;

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, this.duration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, this.duration);
        }

    }

    private FixedDurationScroller scroller;

    public SimilarCardViewPager(Context context, AttributeSet set) {
        super(context, set);
        // The scroller is only kept in this field; onInterceptTouchEvent aborts its running
        // animation on each new touch.
        scroller = new FixedDurationScroller(getContext(), decelerateInterpolator);
    }

    public SimilarCardViewPager(Context context) {
        this(context, null);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each child is measured with the pager's width spec but an UNSPECIFIED height, so it
        // reports its natural height, and the largest becomes the pager's exact height. Children
        // of 250 and 310 px make the pager 310 px tall.
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            v.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int h = v.getMeasuredHeight();
            if (h > maxHeight) maxHeight = h;
        }
        // No child has a measured height while data exists, for instance before pages are added,
        // so a 290 dp placeholder keeps the pager from collapsing.
        if (maxHeight <= 0 && ListUtils.isNotEmpty(datas)) {
            maxHeight = DensityUtil.dp2px(getContext(), 290f);
        }
        //查找High最大的一个
        heightMeasureSpec = maxHeight > 0 ? MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY) : heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setDatas(List datas) {
        this.datas = datas;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // downX is recorded here because when a child consumes ACTION_DOWN, onTouchEvent never
        // sees it, and the release test would otherwise use a stale start point.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            interceptDownX = (int) ev.getX();
            downX = interceptDownX;
            if (!scroller.isFinished()) {
                scroller.abortAnimation();
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean intercept = false;

        int currentItem = getCurrentItem();

        // The tracker is created lazily on the first event that reaches onTouchEvent and is
        // released on UP or CANCEL, so each gesture starts with fresh velocity data.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                break;
            case MotionEvent.ACTION_UP:
                velocityTracker.computeCurrentVelocity(1000);
                int mPageCount = getAdapter() == null ? 0 : getAdapter().getCount();
                float velocityX = velocityTracker.getXVelocity();
                // Positive velocity means the finger moved right, which goes back one page;
                // negative velocity goes forward. At the first or last page no change is made and
                // the event falls through to ViewPager.
                if (Math.abs(velocityX) > minFlingVelocity) {
                    Logger.log(tag, "XVelocity:" + velocityX + " currentItem:" + currentItem + " pageCount:" + mPageCount);
                    if (velocityX > 0 && currentItem > 0) {
                        setCurrentItem(currentItem - 1, true);
                        intercept = true;
                    } else if (velocityX < 0 && currentItem < mPageCount - 1) {
                        setCurrentItem(currentItem + 1, true);
                        intercept = true;
                    }
                } else {
                    // On a slow release the total horizontal travel since downX is compared with
                    // snapRatio of the width. With width 1000, downX 600 and curX 250 the travel
                    // is -350, beyond 300, so the next page is selected if one exists.
                    int curX = (int) ev.getX();
                    int snapDistance = curX - downX;
                    if (Math.abs(snapDistance) > getWidth() * snapRatio) {
                        Logger.log(tag, "snapDistance:" + snapDistance + " currentItem:" + currentItem + " pageCount:" + mPageCount + " downX:" + downX
                                + " curX:" + curX);
                        if (currentItem > 0 && snapDistance > 0) {
                            setCurrentItem(currentItem - 1, true);
                            intercept = true;
                        } else if (snapDistance < 0 && currentItem < mPageCount - 1) {
                            setCurrentItem(currentItem + 1, true);
                            intercept = true;
                        }
                    }
                }
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
        }

        // When this code has already changed the page, the event is consumed and ViewPager's own
        // release handling is skipped, so it cannot snap to a different page.
        return intercept ? true : super.onTouchEvent(ev);
    }

    @Override
    public void scrollTo(int x, int y) {
        // While scrolling is turned off, only scrolls to x 0 pass through, so the pager can be
        // reset to the start but otherwise stays put.
        if (scrollable || x == 0)
            super.scrollTo(x, y);
    }

    public void setScrollble(boolean scroll) {
        this.scrollable = scroll;
    }
}
