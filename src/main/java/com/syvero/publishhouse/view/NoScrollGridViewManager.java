/*
 * Caps the grid's measured height rather than its content. Since vertical scrolling is off, rows
 * below the cap can never be scrolled into view.
 */
package com.syvero.publishhouse.view;

import android.content.Context;
import android.graphics.Rect;

import androidx.recyclerview.widget.GridLayoutManager;

/** A grid that does not scroll and shows at most maxRows rows (all rows when not set). */
public class NoScrollGridViewManager extends GridLayoutManager {

    private int maxRows;

    public NoScrollGridViewManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public void setMaxRows(int maxRows) {
        this.maxRows = maxRows;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    @Override
    public void setMeasuredDimension(Rect childrenBounds, int wSpec, int hSpec) {
        // A maxRows of 0 (the default), or no children yet, keeps the computed size. The first
        // child's height stands for every row; e.g. rows 100 px tall with maxRows 2 cap a 300 px
        // grid at 200 px.
        if (maxRows > 0 && getChildCount() > 0) {
            int rowHeight = getDecoratedMeasuredHeight(getChildAt(0));
            int max = rowHeight * maxRows;
            if (childrenBounds.height() > max) {
                childrenBounds.bottom = childrenBounds.top + max;
            }
        }
        super.setMeasuredDimension(childrenBounds, wSpec, hSpec);
    }
}
