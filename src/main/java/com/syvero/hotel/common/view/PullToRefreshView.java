/*
 * Narrows PullToRefreshFrameLayout to one header listener. When the base class begins a refresh,
 * onRefreshBegin forwards it to the OnHeaderRefreshListener. The caller then ends the refresh with
 * onHeaderRefreshComplete or finishRefresh; both call refreshComplete.
 */
package com.syvero.hotel.common.view;

import android.content.Context;
import android.util.AttributeSet;

import com.syvero.hotel.common.widget.TjPullToRefresh.PullToRefreshFrameLayout;

/** A pull-to-refresh frame that tells its OnHeaderRefreshListener when the header is pulled. */
public class PullToRefreshView extends PullToRefreshFrameLayout {

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    private OnHeaderRefreshListener headerRefreshListener;

    public PullToRefreshView(Context context) {
        super(context);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        headerRefreshListener = listener;
    }

    @Override
    protected void onRefreshBegin() {
        // With no listener set, the refresh that began is reported to no one.
        if (headerRefreshListener != null) {
            headerRefreshListener.onHeaderRefresh(this);
        }
    }

    public void onHeaderRefreshComplete() {
        refreshComplete();
    }

    /** Ends the refresh, whether it succeeded or not. */
    public void finishRefresh(boolean success) {
        // Both outcomes take the same path, so the header closes whatever the load returned.
        refreshComplete();
    }
}
