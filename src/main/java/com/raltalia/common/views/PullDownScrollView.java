package com.raltalia.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * A layout whose content (one ScrollView child) can be pulled down from the top to refresh;
 * finishRefresh closes the header again.
 */
public class PullDownScrollView extends LinearLayout {

    public interface RefreshListener {
        void onRefresh(PullDownScrollView view);
    }

    private static final float TRIGGER_DP = 60;

    private RefreshListener refreshListener;
    private PullDownElasticImp elastic;
    private float downY = -1;
    private boolean refreshing;

    public PullDownScrollView(Context context) {
        this(context, null);
    }

    public PullDownScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setPullDownElastic(PullDownElasticImp elastic) {
        if (this.elastic != null) {
            removeView(this.elastic.getHeader());
        }
        this.elastic = elastic;
        addView(elastic.getHeader(), 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    /** Closes the header; the text is what it said last (unused while closed). */
    public void finishRefresh(String text) {
        refreshing = false;
        setHeaderHeight(0);
    }

    private boolean contentAtTop() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ScrollView) {
                return getChildAt(i).getScrollY() == 0;
            }
        }
        return true;
    }

    private void setHeaderHeight(int height) {
        if (elastic == null) {
            return;
        }
        ViewGroup.LayoutParams lp = elastic.getHeader().getLayoutParams();
        lp.height = Math.max(0, height);
        elastic.getHeader().setLayoutParams(lp);
        elastic.setState(height >= trigger(), refreshing);
    }

    private int trigger() {
        return (int) (TRIGGER_DP * getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && !refreshing && downY >= 0
                && ev.getY() - downY > 10 && contentAtTop()) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (!refreshing && downY >= 0) {
                    setHeaderHeight((int) ((ev.getY() - downY) / 2));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!refreshing && downY >= 0 && (ev.getY() - downY) / 2 >= trigger()) {
                    refreshing = true;
                    setHeaderHeight(trigger());
                    if (refreshListener != null) {
                        refreshListener.onRefresh(this);
                    }
                } else if (!refreshing) {
                    setHeaderHeight(0);
                }
                downY = -1;
                return true;
            default:
                return true;
        }
    }
}
