package com.syvero.hotel.common.widget.TjPullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A frame whose content can be pulled down when it is scrolled to its top. Released beyond
 * getOffsetToRefresh (or, with pull-to-refresh on, as soon as it gets there) it starts a refresh
 * (onRefreshBegin) and holds the content down until refreshComplete.
 */
public class PullToRefreshFrameLayout extends FrameLayout {

    private final int touchSlop;
    private float downY;
    private boolean dragging;
    private boolean refreshing;
    private boolean pullToRefresh;

    public PullToRefreshFrameLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Refresh as soon as the pull reaches the offset (true) or only on release (false). */
    public boolean isPullToRefresh() {
        return pullToRefresh;
    }

    public void setPullToRefresh(boolean pullToRefresh) {
        this.pullToRefresh = pullToRefresh;
    }

    /** How far (pixels) the content must be pulled to refresh: 60dp. */
    public int getOffsetToRefresh() {
        return (int) (60 * getResources().getDisplayMetrics().density);
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    private View content() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        if (!isEnabled() || content == null || refreshing) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            dragging = ev.getY() - downY > touchSlop && !content.canScrollVertically(-1);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null || refreshing) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float offset = Math.max(0, (ev.getY() - downY) / 2);
                content.setTranslationY(offset);
                if (pullToRefresh && offset >= getOffsetToRefresh()) {
                    startRefresh();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (content.getTranslationY() >= getOffsetToRefresh()) {
                    startRefresh();
                } else {
                    content.setTranslationY(0);
                }
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void startRefresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        View content = content();
        if (content != null) {
            content.setTranslationY(getOffsetToRefresh());
        }
        onRefreshBegin();
    }

    /** A refresh has started; the layout's handler does the loading. */
    protected void onRefreshBegin() {
    }

    /** The refresh is over: the content goes back up. */
    public void refreshComplete() {
        refreshing = false;
        View content = content();
        if (content != null) {
            content.setTranslationY(0);
        }
    }

    public void finishRefresh() {
        refreshComplete();
    }
}
