package com.syvero.publishhouse.view;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/** A grid that takes the height of its rows (inside a scrolling page) and does not scroll itself. */
public class WrapHeightGridLayoutManager extends GridLayoutManager {

    public WrapHeightGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
