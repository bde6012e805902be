package com.raltalia.android.shortrent.modules.home.ui;

import android.view.View;
import android.widget.AbsListView;

/**
 * A list scroll listener that reports how far the list has scrolled, in pixels from its top:
 * the rows above the first visible one (taken at their measured heights) plus the part of the
 * first visible row that is scrolled out.
 */
public abstract class OnScrollYListener implements AbsListView.OnScrollListener {

    private final AbsListView listView;
    private final android.util.SparseIntArray rowHeights = new android.util.SparseIntArray();

    public OnScrollYListener(AbsListView listView) {
        this.listView = listView;
    }

    /** The list now shows scrolledY pixels below its top. */
    protected abstract void onScrollY(int scrolledY);

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        View first = listView.getChildAt(0);
        if (first == null) {
            return;
        }
        for (int i = 0; i < listView.getChildCount(); i++) {
            rowHeights.put(firstVisibleItem + i, listView.getChildAt(i).getHeight());
        }
        int y = -first.getTop();
        for (int i = 0; i < firstVisibleItem; i++) {
            y += rowHeights.get(i, first.getHeight());
        }
        onScrollY(y);
    }
}
