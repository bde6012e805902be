/*
 * The list builds its own header and footer text views and listens to its own scroll state. Touch
 * handling tracks the finger's raw y from the down event. Moves at the top show the header with a
 * pull or release hint, and an up past the threshold calls startRefresh, whose state lasts until
 * stopRefresh. Load-more starts from a footer tap or from the scroll coming to rest at the last
 * row. The refreshing and loadingMore flags keep the listener calls from repeating while one is
 * under way.
 */
package com.syvero.widget.PullableListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list with pull-to-refresh and load-more. It always holds one header row (position 0, the
 * refresh hint) and, while load-more is enabled, a footer row. Pulling the list down at its top
 * past the threshold and releasing calls onRefresh; reaching the end of the list or tapping the
 * footer calls onLoadMore once, until stopLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface XListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /** The same listener under the name the photo wall page uses. */
    public interface IXListViewListener extends XListViewListener {
    }

    /**
     * The threshold is in dp and is converted to pixels for each gesture: at density 3 the finger
     * must travel more than 180 px.
     */
    private static final int PULL_THRESHOLD_DP = 60;

    private XListViewListener listener;
    private final TextView headerView;
    private final TextView footerView;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable;
    private boolean refreshing;
    private boolean loadingMore;
    /**
     * -1 means no down event has been recorded for the current gesture, and the move and up
     * branches ignore a gesture without one.
     */
    private float downY = -1;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12 dp of vertical padding, for example 24 px at density 2.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setPadding(0, pad, 0, pad);
        headerView.setText("下拉刷新");
        headerView.setVisibility(GONE);
        // The header sits in a FrameLayout, so hiding the text view collapses the row to zero
        // height while the header row itself stays at position 0; false makes the row
        // unselectable.
        addHeaderView(wrap(headerView), null, false);
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setPadding(0, pad, 0, pad);
        footerView.setText("查看更多");
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // The list registers itself as its own scroll listener so it can see when scrolling ends.
        super.setOnScrollListener(this);
    }

    private View wrap(View view) {
        android.widget.FrameLayout frame = new android.widget.FrameLayout(getContext());
        frame.addView(view, new android.widget.FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        return frame;
    }

    public void setXListViewListener(XListViewListener listener) {
        this.listener = listener;
    }

    /** 1: the footer in a small grey text; any other value: the footer as built. */
    public void setFooterStyle(int style) {
        if (style == 1) {
            footerView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 12);
            footerView.setTextColor(0xFF999999);
        }
    }

    public void setPullRefreshEnable(boolean enable) {
        this.pullRefreshEnable = enable;
        if (!enable) {
            headerView.setVisibility(GONE);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        // Returning early keeps the footer from being added twice or removed when it is absent.
        if (enable == pullLoadEnable) {
            return;
        }
        pullLoadEnable = enable;
        if (enable) {
            addFooterView(footerView, null, false);
            footerView.setText("查看更多");
        } else {
            removeFooterView(footerView);
            // Clearing loadingMore lets a later enable start loading again even if stopLoadMore
            // never came.
            loadingMore = false;
        }
    }

    public void stopRefresh() {
        // Only resets the header; the listener is not called.
        refreshing = false;
        headerView.setVisibility(GONE);
        headerView.setText("下拉刷新");
    }

    public void stopLoadMore() {
        loadingMore = false;
        footerView.setText("查看更多");
    }

    private void startRefresh() {
        refreshing = true;
        headerView.setVisibility(VISIBLE);
        headerView.setText("正在刷新...");
        if (listener != null) {
            listener.onRefresh();
        }
    }

    private void startLoadMore() {
        // Refresh and load-more never run together, and a second trigger during a load is ignored.
        if (!pullLoadEnable || loadingMore || refreshing) {
            return;
        }
        loadingMore = true;
        footerView.setText("正在加载...");
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward drag that starts with the first row visible shows the header,
                // and a refresh already running leaves the header unchanged.
                if (pullRefreshEnable && !refreshing && downY >= 0 && getFirstVisiblePosition() == 0
                        && ev.getRawY() - downY > 0) {
                    headerView.setVisibility(VISIBLE);
                    headerView.setText(pulledEnough(ev) ? "松开刷新" : "下拉刷新");
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pullRefreshEnable && !refreshing && downY >= 0 && getFirstVisiblePosition() == 0) {
                    // A cancel, or an up short of the threshold, hides the header instead of
                    // refreshing.
                    if (ev.getAction() == MotionEvent.ACTION_UP && pulledEnough(ev)) {
                        startRefresh();
                    } else {
                        headerView.setVisibility(GONE);
                    }
                }
                // Reset so that the next gesture needs a fresh down event.
                downY = -1;
                break;
            default:
                break;
        }
        // The event always goes on to ListView, so scrolling and taps work as usual.
        return super.onTouchEvent(ev);
    }

    private boolean pulledEnough(MotionEvent ev) {
        return ev.getRawY() - downY > PULL_THRESHOLD_DP * getResources().getDisplayMetrics().density;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and, when present, the footer: with 10 data rows it is 12,
        // so the last visible row must be index 11, the footer.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() >= getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
