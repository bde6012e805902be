package com.syvero.publishhouse.view.RecyclerViewItemTouchHelper;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The grid of a list whose items are dragged with an ItemTouchHelper, made for that list: a
 * vertical grid of spanCount columns.
 */
public class TouchGridLayoutManager extends GridLayoutManager {

    private final RecyclerView recyclerView;

    public TouchGridLayoutManager(Context context, int spanCount, RecyclerView recyclerView) {
        super(context, spanCount);
        this.recyclerView = recyclerView;
    }

    /** No smooth scroll to a position while the list is held by a drag. */
    @Override
    public void smoothScrollToPosition(RecyclerView view, RecyclerView.State state, int position) {
        if (recyclerView != null && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING) {
            return;
        }
        super.smoothScrollToPosition(view, state, position);
    }
}
