/*
 * Horizontal scroll view that copies each change of its own scroll offset onto one other view set
 * through setSyncView, so that view follows this one's position.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

public class SyncHorizontalScrollView extends HorizontalScrollView {

    public SyncHorizontalScrollView(Context context) {
        super(context);
    }

    public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private View syncView;

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Both x and y are copied through the other view's scrollTo, so it jumps straight to the
        // same offset without any animation of its own.
        if(syncView != null)
            syncView.scrollTo(l, t);
    }

    public void setSyncView(View syncView){
        this.syncView = syncView;
    }
}
