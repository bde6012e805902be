package com.syvero.hotel.common.widget.TjPullToRefresh;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.PullToRefreshHandler;

/** The app's pull-to-refresh frame: a pull hands the refresh to the handler that was set. */
public class TjPullToRefreshLayout extends PullToRefreshFrameLayout {

    private PullToRefreshHandler handler;

    public TjPullToRefreshLayout(Context context) {
        super(context);
    }

    public TjPullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHandler(PullToRefreshHandler handler) {
        this.handler = handler;
    }

    @Override
    protected void onRefreshBegin() {
        if (handler != null) {
            handler.onRefresh(this);
        }
    }
}
