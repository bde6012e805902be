/*
 * A ScrollView that reports its vertical offset to listeners and turns vertical finger movement
 * near the top of its content into header and content drags through a FadingActionBarHelper, in
 * place of normal scrolling. A helper must be set before the first touch, and touches are
 * swallowed until setDataLoaded(true). A gesture is classified from its accumulated vertical
 * movement into a scrollState. It then either calls dragHeader and dragContent on every move and
 * finishDrag on release, or falls through to ordinary ScrollView scrolling.
 */
package com.syvero.hotel.common.widget.fadingactionbar;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

import unnamed.FadingActionBarHelper;

public class ObservableScrollView extends ScrollView {

    // 0: undecided, 1: normal scroll up, 2: pulling down, 3: dragging up
    private int scrollState = 0;

    /**
     * Last finger position. Each move replaces it, so deltaX and deltaY are per-event steps, not
     * totals since the down.
     */
    private float touchDownX;
    private float touchDownY;
    /**
     * Sums of the per-move steps since the finger went down. They are cleared on up or cancel.
     */
    private float accumulatedX;
    private float accumulatedY;

    /**
     * True once a gesture is classified as state 2 or 3. While true, moves and the release are
     * consumed and never reach the ScrollView's own scrolling.
     */
    private boolean isDragging;
    private boolean pullingHeader;

    private FadingActionBarHelper fadingHelper;
    private List<OnScrollListener> scrollListeners = new ArrayList<>();
    private boolean dataLoaded;
    private boolean legacyFadingEdge = true;

    public interface OnScrollListener {
        void onVerticalScroll(int scrollY);
    }

    public ObservableScrollView(Context context) {
        super(context);
        init(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {

    }

    public void setFadingActionBarHelper(FadingActionBarHelper helper) {
        this.fadingHelper = helper;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Every non-null listener gets the new top offset t; the horizontal offset is not passed
        // on.
        if (scrollListeners != null) {
            for (OnScrollListener scrollListener : scrollListeners) {
                if (scrollListener != null) {
                    scrollListener.onVerticalScroll(t);
                }
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (fadingHelper.isAnimating()) {
            return false;
        }
        // Records the down point here as well, because the down may go to a child and only later
        // moves reach onTouchEvent. Without this the first delta would be measured from a stale
        // position.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownX = ev.getX();
            touchDownY = ev.getY();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        //加载数据过程中，禁止触摸
        if (!dataLoaded) {
            return true;
        }

        if (fadingHelper.isAnimating()) {
            return false;
        }

        // The state is reset only when content sits at the very top. A gesture that starts while
        // scrolled keeps whatever state the last gesture left.
        if (getScrollY() == 0) {
            scrollState = 0;
        }

        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = ev.getX();
                touchDownY = ev.getY();
                break;

            case MotionEvent.ACTION_MOVE:

                // 计算移动
                float newTouchDownX = ev.getX();
                float newTouchDownY = ev.getY();

                float deltaX = newTouchDownX - touchDownX;
                float deltaY = newTouchDownY - touchDownY;

                // accumulatedX：记录手指放下到现在的X轴滑动距离 （向右为正， 向左为负） 。
                // accumulatedY：记录手指放下到现在的Y轴滑动距离 （向下为正， 向上为负） 。
                accumulatedX += deltaX;
                accumulatedY += deltaY;

                // update
                touchDownX = newTouchDownX;
                touchDownY = newTouchDownY;

                // Classification happens only while undecided. With scrollY 0, a 30px pull down
                // gives accumulatedY 30 ≥ scrollY, so state 2. A 10px push up with the header
                // closed gives state 1. With the header not closed and a threshold of 50, it gives
                // state 3. If neither matches, the state stays 0 and is retried on the next move.
                if (scrollState == 0) {

                    if (accumulatedY < 0 && fadingHelper.isHeaderClosed()) {
                        scrollState = 1;
                        isDragging = false;
                    } else if (accumulatedY > 0 && getScrollY() <= accumulatedY) {
                        scrollState = 2;
                        isDragging = true;
                    } else if (accumulatedY < 0 && Math.abs(accumulatedY) < fadingHelper.getDragThreshold()) {
                        scrollState = 3;
                        isDragging = true;
                    }
                }
                pullingHeader = scrollState == 2;

                if (isDragging) {

                    // Once the header is fully open, further pulling down is consumed without
                    // dragging it further.
                    if (fadingHelper.isHeaderOpened() && pullingHeader) {
                        return true;
                    }

                    fadingHelper.dragHeader(deltaY);
                    fadingHelper.dragContent(deltaY);
                }


                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:

                touchDownX = 0f;
                touchDownY = 0f;

                accumulatedX = 0f;
                accumulatedY = 0f;

                // A drag releases through finishDrag, told whether it was a pull-down, unless the
                // header already reached open. The release is consumed so the ScrollView does not
                // fling.
                if (isDragging) {
                    if (!fadingHelper.isHeaderOpened()) {
                        fadingHelper.finishDrag(pullingHeader, false);
                    }
                    pullingHeader = false;
                    isDragging = false;
                    return true;
                }
                pullingHeader = false;

                break;
        }
        // Consumes every event of a drag that the switch did not already return for.
        if (isDragging) {
            return true;
        }

        return super.onTouchEvent(ev);
    }

    @Override
    protected float getTopFadingEdgeStrength() {
        // Reports no top fade on platforms before Honeycomb, so no fading edge is drawn there.
        return (legacyFadingEdge && Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) ? 0 : super
                .getTopFadingEdgeStrength();
    }

    @Override
    protected float getBottomFadingEdgeStrength() {
        return (legacyFadingEdge && Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) ? 0 : super
                .getBottomFadingEdgeStrength();
    }

    public void setDataLoaded(boolean dataLoaded) {
        this.dataLoaded = dataLoaded;
    }

}
