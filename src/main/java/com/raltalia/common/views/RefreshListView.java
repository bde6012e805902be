package com.raltalia.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The pull-to-refresh list of the screens: RefreshOrderListView (whose listener interfaces it
 * shares), plus the height of its pulled-down header and a green header for the landlord's lock
 * screens.
 */
public class RefreshListView extends RefreshOrderListView {

    private static final int HEADER_GREEN = 0xFF2BB673;

    // Set while the parent's constructor adds the header, so no initializer may reset it.
    private RefreshHeaderView refreshHeader;

    public RefreshListView(Context context) {
        super(context);
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void addHeaderView(View v) {
        if (refreshHeader == null && v instanceof RefreshHeaderView) {
            refreshHeader = (RefreshHeaderView) v;
        }
        super.addHeaderView(v);
    }

    /** How far the refresh header is pulled down now, in pixels. */
    public int getHeadViewHeight() {
        return refreshHeader == null ? 0 : refreshHeader.getVisiableHeight();
    }

    public void setRefreshBackgroundGreen() {
        if (refreshHeader != null) {
            refreshHeader.setBackgroundColor(HEADER_GREEN);
        }
    }
}
