/*
 * Puts one content view in a vertical body whose first row is a header TextView that stays at zero
 * height until the user pulls. A downward drag at the scroll top grows the header by half the
 * finger travel. Releasing past 60dp shows the refreshing header and calls onRefresh, and the
 * header stays until stopRefresh. A release while scrolled to the bottom calls onLoadMore, and
 * pullLoading blocks further calls until stopLoadMore. The touch code and the public start and
 * stop methods share the pullRefreshing and pullLoading flags.
 */
package com.raltalia.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * A scroll view around one content view (setView) that refreshes when pulled down from the top
 * and loads more when pulled up at the bottom; the listener does the work and calls stopRefresh /
 * stopLoadMore when done.
 */
public class RefreshScrollView extends ScrollView {

    public interface IRefreshListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Pull distance in dp that arms a refresh; it is also the header height kept while refreshing.
     */
    private static final float TRIGGER_DP = 60;

    private final LinearLayout body;
    private final TextView header;
    private IRefreshListViewListener listener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = false;
    private boolean pullRefreshing;
    private boolean pullLoading;
    private float lastY = -1;
    /**
     * Header height in pixels from the current drag: half the finger travel, never below 0.
     */
    private int pulled;

    public RefreshScrollView(Context context) {
        this(context, null);
    }

    public RefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With fillViewport the body is at least as tall as the viewport, so short content counts
        // as at the bottom in atBottom.
        setFillViewport(true);
        body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setTextColor(0xFF999999);
        header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // The header sits at index 0 with height 0, so it is invisible until setHeader sizes it;
        // setView depends on it staying at index 0.
        body.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // super.addView makes the body the scroll view's only child, and atBottom reads its height
        // through getChildAt(0).
        super.addView(body, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** The content under the header. */
    public void setView(View content) {
        // Removes every child after the header, so a second setView replaces the old content
        // instead of stacking it.
        while (body.getChildCount() > 1) {
            body.removeViewAt(1);
        }
        body.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    public void setRefreshListViewListener(IRefreshListViewListener listener) {
        this.listener = listener;
    }

    public boolean isPullRefreshing() {
        return pullRefreshing;
    }

    public boolean isPullLoading() {
        return pullLoading;
    }

    /** Shows the refreshing header without asking the listener (the caller loads itself). */
    public void startRefreshNoSound() {
        pullRefreshing = true;
        setHeader(trigger(), "正在刷新...");
    }

    public void stopRefresh() {
        pullRefreshing = false;
        setHeader(0, "");
    }

    /** Ends loading more; more says whether there is still more to load. */
    public void stopLoadMore(boolean more) {
        pullLoading = false;
        // Once more is false, load more stays off until setPullLoadEnable(true) is called again.
        if (!more) {
            pullLoadEnable = false;
        }
    }

    private int trigger() {
        return (int) (TRIGGER_DP * getResources().getDisplayMetrics().density);
    }

    private void setHeader(int height, String text) {
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        // Negative heights become 0, so dragging back up collapses the header.
        lp.height = Math.max(0, height);
        header.setLayoutParams(lp);
        header.setText(text);
    }

    private boolean atBottom() {
        // True when the visible bottom edge reaches the body's bottom, e.g. scrollY 900 plus
        // height 600 against a body 1500 tall.
        return getChildCount() > 0 && getScrollY() + getHeight() >= getChildAt(0).getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                pulled = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // A MOVE can arrive with no DOWN seen here; starting from the current y makes the
                // first dy 0 instead of a jump.
                if (lastY < 0) {
                    lastY = ev.getY();
                }
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                // Acts only at the scroll top, when not refreshing, and while the drag goes down
                // or a header is open, so dragging back up shrinks it; while refreshing the view
                // scrolls normally.
                if (pullRefreshEnable && !pullRefreshing && getScrollY() == 0 && (dy > 0 || pulled > 0)) {
                    // At density 2 the trigger is 120, so 300px of downward travel gives pulled
                    // 150 and the release label.
                    pulled = Math.max(0, pulled + (int) (dy / 2));
                    setHeader(pulled, pulled >= trigger() ? "松开刷新" : "下拉刷新");
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                // A pulled header settles the release here and returns without passing UP to
                // ScrollView, so no fling follows.
                if (pulled > 0) {
                    if (pulled >= trigger()) {
                        // CANCEL is handled like UP, so a cancelled drag past the trigger still
                        // refreshes.
                        pullRefreshing = true;
                        setHeader(trigger(), "正在刷新...");
                        if (listener != null) {
                            listener.onRefresh();
                        }
                    } else {
                        setHeader(0, "");
                    }
                    pulled = 0;
                    return true;
                }
                // Load more needs no pull distance, only a release at the bottom with load enabled
                // and nothing loading.
                if (pullLoadEnable && !pullLoading && atBottom()) {
                    pullLoading = true;
                    if (listener != null) {
                        listener.onLoadMore();
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
