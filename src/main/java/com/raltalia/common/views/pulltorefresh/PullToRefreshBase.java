/*
 * Puts a zero-height header TextView above a refreshable view that the subclass creates.
 * onInterceptTouchEvent records the DOWN point. It takes the gesture once the finger is more than
 * 10px lower while the subclass reports its content at the top. onTouchEvent then sizes the header
 * and, on release past 60dp, sets refreshing and calls the listener; the header holds until
 * onRefreshComplete. Only PULL_FROM_START and BOTH enable the pull, and the other modes leave
 * every touch to the children.
 */
package com.raltalia.common.views.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A view of type T (the refreshable view) with a header that is pulled down from the top (mode
 * PULL_FROM_START) to refresh: the listener loads, then calls onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final float TRIGGER_DP = 60;

    private final TextView header;
    private final T refreshableView;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> onRefreshListener;
    private boolean refreshing;
    /**
     * y of the last DOWN, or -1 after a gesture ends; onTouchEvent ignores events while it is -1.
     */
    private float downY = -1;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setTextColor(0xFF999999);
        header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // Goes straight to LinearLayout so the header stays at index 0, outside the refreshable
        // view.
        super.addView(header, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // Runs inside this constructor, so implementations run before subclass fields are assigned
        // and must not rely on them.
        refreshableView = createRefreshableView(context, attrs);
        super.addView(refreshableView, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the refreshable view shows its top, so that a pull down starts a refresh. */
    protected abstract boolean isReadyForPullStart();

    public final T getRefreshableView() {
        return refreshableView;
    }

    /** Children (from a layout or the caller) go into the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // During construction refreshableView is still null and children fall through to this
        // layout. Afterwards, children go into a ViewGroup refreshable view and the index is
        // ignored.
        if (refreshableView instanceof ViewGroup) {
            ((ViewGroup) refreshableView).addView(child, params);
        } else {
            super.addView(child, index, params);
        }
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.onRefreshListener = listener;
    }

    public void onRefreshComplete() {
        refreshing = false;
        setHeader(0, "");
    }

    private int trigger() {
        return (int) (TRIGGER_DP * getResources().getDisplayMetrics().density);
    }

    private void setHeader(int height, String text) {
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        lp.height = Math.max(0, height);
        header.setLayoutParams(lp);
        header.setText(text);
    }

    private boolean pullsFromStart() {
        return mode == Mode.PULL_FROM_START || mode == Mode.BOTH;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Returning false for DOWN still passes it to the children, so taps and scrolls inside
            // work as usual.
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && pullsFromStart() && !refreshing && downY >= 0
                && ev.getY() - downY > 10 && isReadyForPullStart()) {
            // Once this returns true, the rest of the gesture goes to onTouchEvent.
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pullsFromStart() || downY < 0) {
            return false;
        }
        // Measured from the DOWN point, not from where interception began, so the header opens at
        // about 5px; at density 2 the trigger of 120 is reached 240px below the DOWN.
        int pulled = (int) ((ev.getY() - downY) / 2);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (!refreshing) {
                    // Upward drags give negative heights, which setHeader clamps to 0.
                    setHeader(pulled, pulled >= trigger() ? "松开刷新" : "下拉刷新");
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                // CANCEL is handled like UP, so a cancelled pull past the trigger also refreshes.
                if (!refreshing && pulled >= trigger()) {
                    refreshing = true;
                    setHeader(trigger(), "正在刷新...");
                    if (onRefreshListener != null) {
                        onRefreshListener.onRefresh(this);
                    }
                } else if (!refreshing) {
                    setHeader(0, "");
                }
                return true;
            default:
                // Consumes other actions, including a DOWN that no child took, so the rest of the
                // gesture keeps coming here.
                return true;
        }
    }
}
