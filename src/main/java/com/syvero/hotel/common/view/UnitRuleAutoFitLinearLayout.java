/*
 * Lays out its visible children left to right in rows of maxColumn equal-width cells, wrapping
 * after each full row. onMeasure and onLayout walk the children the same way and skip those that
 * are GONE. Each child is measured at most one column wide, a row is as tall as its tallest child,
 * and rowMargin goes only between rows.
 */
package com.syvero.hotel.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out in rows of at most maxColumn equal columns (the house rules of the detail
 * page), with rowMargin between the rows.
 */
public class UnitRuleAutoFitLinearLayout extends ViewGroup {

    private int maxColumn = 1;
    private int rowMargin;

    public UnitRuleAutoFitLinearLayout(Context context) {
        super(context);
    }

    public UnitRuleAutoFitLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxColumn(int maxColumn) {
        // Values below 1 become 1, which also keeps columnWidth from dividing by zero.
        this.maxColumn = Math.max(1, maxColumn);
        requestLayout();
    }

    public void setRowMarginWithDp(int dp) {
        // Rounds dp to the nearest pixel; 8 dp at a density of 2.75 gives 22 + 0.5, truncated to
        // 22, which rounds 22.0 exactly; 9 dp gives 24.75 + 0.5 = 25.
        this.rowMargin = (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
        requestLayout();
    }

    private int columnWidth(int width) {
        // The inner width split evenly; 1000 px with 20 px padding on each side and 3 columns
        // gives 320 px, with the remainder dropped.
        return (width - getPaddingLeft() - getPaddingRight()) / maxColumn;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Each child may be narrower than its column but never wider; its height is left
        // unspecified.
        int columnSpec = MeasureSpec.makeMeasureSpec(Math.max(0, columnWidth(width)), MeasureSpec.AT_MOST);
        int height = getPaddingTop() + getPaddingBottom();
        int rowHeight = 0;
        int column = 0;
        int rows = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.measure(columnSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            if (++column == maxColumn) {
                // The margin goes in front of every row except the first. For five 40 px children
                // in 2 columns with a 10 px margin, the total is 40 + 50 + 50 = 140 px plus
                // padding.
                height += rowHeight + (rows > 0 ? rowMargin : 0);
                rows++;
                column = 0;
                rowHeight = 0;
            }
        }
        if (column > 0) {
            height += rowHeight + (rows > 0 ? rowMargin : 0);
        }
        // Takes the width from the spec whatever its mode, and lets resolveSize fit the summed
        // height to the parent's height spec.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int columnWidth = columnWidth(r - l);
        int top = getPaddingTop();
        int rowHeight = 0;
        int column = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int left = getPaddingLeft() + column * columnWidth;
            // A child sits at the left edge of its column at its measured width, so a narrower
            // child leaves space on its right.
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            if (++column == maxColumn) {
                // Adding the margin after every full row, including the last, only moves a top
                // that is never used, so the positions match the measured height.
                top += rowHeight + rowMargin;
                column = 0;
                rowHeight = 0;
            }
        }
    }
}
