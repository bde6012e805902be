/*
 * Lays children out left to right in rows. A new row starts when the next child plus the column
 * gap would pass the inner width, or when a row already holds maxColumn children. onMeasure is the
 * only place rows are computed: it fills rowCounts and rowHeights, and onLayout reads them back,
 * so layout relies on the measure pass before it. GONE children take no space and are skipped in
 * both passes. The gap setters take dp, store pixels and request a new layout.
 */
package com.syvero.hotel.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class AutoFitLinearLayout extends ViewGroup {
    /**
     * Number of visible children in each row, in child order; rowHeights holds the matching row
     * height (the tallest child), index for index.
     */
    private List<Integer> rowCounts = new ArrayList<Integer>();
    private List<Integer> rowHeights = new ArrayList<Integer>();
    private int maxColumn;
    private int columnMargin;
    private int rowMargin;

    public AutoFitLinearLayout(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
        applyDefaults();
    }

    public AutoFitLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFitLinearLayout(Context context) {
        this(context, null);
    }

    /**
     * Runs from the constructor after super, so getContext() is available for the dp conversion.
     */
    private void applyDefaults() {
        // default settings
        setMaxColumn(3);
        setColumnMarginWithDp(16);
        setRowMarginWithDp(3);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure once for each child

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        rowCounts.clear();
        rowHeights.clear();

        // Counting the visible children first lets the loop below tell when it is on the last one,
        // which must close the open row.
        int count = getChildCount();
        int realCount = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE)
                realCount++;
        }

        // 每行宽度
        int lineWidth = 0;
        // 每行个数
        int childCount = 0;
        // 每行高度
        int lineHeight = 0;
        // 累加的高度
        int lineTotalHeight = 0;
        // 已量取的child个数
        int measured = 0;
        for (int i = 0; measured < realCount && i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE)
                continue;
            LayoutParams lp = child.getLayoutParams();

            // Width follows this view's spec less horizontal padding and the child's own layout
            // width; height is left unconstrained, so each child reports its natural height.
            child.measure(getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), lp.width),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

            lineWidth += child.getMeasuredWidth() + columnMargin;// 累加宽度和列间距
            // The gap after a child counts toward the fit. Children 100 px wide with a 16 px gap
            // inside 300 px fit two to a row (232 px); the third gives 348 and moves to a new row.
            if (lineWidth > width - getPaddingLeft() - getPaddingRight()) {// 超出一行
                if (childCount != 0) {// 当前行已有child
                    lineTotalHeight += lineHeight;
                    rowCounts.add(childCount);
                    rowHeights.add(lineHeight);
                    // reset width
                    lineWidth = child.getMeasuredWidth();
                    // reset height
                    lineHeight = child.getMeasuredHeight();
                    // The child that overflowed now opens a row by itself. If it is the last
                    // visible child, that one-child row is closed here, since no later pass will
                    // close it.
                    if (measured == realCount - 1) {// 最后一个,将当前的加到rowheight上去
                        rowCounts.add(1);
                        rowHeights.add(lineHeight);
                        lineTotalHeight += lineHeight;
                    }
                    // reset count
                    childCount = 1;
                } else {
                    // A lone child wider than the row gets a row of its own, and the next child
                    // starts a fresh row.
                    lineTotalHeight += child.getMeasuredHeight();
                    rowCounts.add(1);
                    rowHeights.add(child.getMeasuredHeight());
                    lineWidth = 0;
                    lineHeight = 0;
                    childCount = 0;
                }
            } else {// 没有超出一行
                lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
                childCount++;
                // With maxColumn 3, the third child that fits closes the row even if width
                // remains.
                if (childCount == maxColumn) {// 当前行个数等于最大个数，需要换行
                    rowCounts.add(maxColumn);
                    rowHeights.add(lineHeight);
                    lineTotalHeight += lineHeight;
                    lineWidth = 0;
                    lineHeight = 0;
                    childCount = 0;
                } else if (measured == realCount - 1) {// 最后一个,将当前的加到rowheight上去
                    rowCounts.add(childCount);
                    rowHeights.add(lineHeight);
                    lineTotalHeight += lineHeight;
                }
            }
            measured++;
        }
        // Under EXACTLY the given height stands. Otherwise height is padding plus all row heights
        // plus one rowMargin between each pair of rows: rows of 40 and 30 with a 6 px gap give 76
        // plus padding.
        if (heightMode != MeasureSpec.EXACTLY) {
            height = getPaddingTop() + getPaddingBottom() + lineTotalHeight;
            if (rowCounts.size() > 0)
                height += rowMargin * (rowCounts.size() - 1);
        }
        setMeasuredDimension(width, height);

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        int chindex = 0;
        for (int i = 0; i < rowCounts.size(); i++) {
            int childCount = rowCounts.get(i);
            int lineHeight = rowHeights.get(i);
            int left = getPaddingLeft();
            int realNum = 0;
            for (int j = 0; j < childCount; j++) {// 每一行的每一个view

                // realNum counts the GONE children skipped so far in this row, so the next visible
                // child is at chindex + j + realNum.
                View child = getChildAt(chindex + j + realNum);
                while (child.getVisibility() == View.GONE) {// 过滤gone
                    realNum++;
                    child = getChildAt(chindex + j + realNum);
                }
                int lc = left;
                // Centres each child vertically in its row: a 30 px child in a 40 px row sits 5 px
                // below the row top.
                int tc = top + (lineHeight - child.getMeasuredHeight()) / 2;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();

                child.layout(lc, tc, rc, bc);
                left += child.getMeasuredWidth() + columnMargin;
            }
            top += lineHeight + rowMargin;
            // Moves past this row's visible children and the GONE ones skipped among them.
            chindex += childCount + realNum;
        }
    }

    /**
     * Children get MarginLayoutParams, both from XML and by default, where width and height are
     * WRAP_CONTENT.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {

        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams lp) {
        return new MarginLayoutParams(lp);

    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * set the horizontal margin with dp
     *
     * @param margin
     */
    public void setColumnMarginWithDp(int margin) {
        // Negative values become 0. The dp value is converted with the display density and
        // truncated, so 16 dp at density 1.5 gives 24 px; requestLayout then re-runs measurement
        // with the new gap.
        if (margin < 0)
            margin = 0;
        this.columnMargin =
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, margin, getContext().getResources().getDisplayMetrics());
        requestLayout();
        invalidate();
    }

    /**
     * set the vertical margin with dp
     *
     * @param margin
     */
    public void setRowMarginWithDp(int margin) {
        if (margin < 0)
            margin = 0;
        this.rowMargin =
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, margin, getContext().getResources().getDisplayMetrics());
        requestLayout();
        invalidate();
    }

    /**
     * set the maximum of the column
     *
     * @param max 1,2,3..
     */
    public void setMaxColumn(int max) {
        // Values below 1 become 1, and with 1 each visible child gets its own row.
        if (max < 1)
            max = 1;
        this.maxColumn = max;
        requestLayout();
        invalidate();
    }

}
