/*
 * Lays out its children in a fixed three-column grid in which every cell takes the size of the
 * first child. onMeasure first lets the default measurement set a provisional size and measures
 * each child against it. It then computes width and height from the first child's size, the child
 * count and the dp spacings. onLayout places child i at column i % 3 and row i / 3 with the same
 * spacings and a 10 px top-left margin, matching the 10 * 2 added during measurement.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import unnamed.DensityUtil;

public class TJSearchConditionViewGroup extends ViewGroup {
    private Context context;
    /**
     * Both spacings are given in dp here; init replaces them with pixel values, so they must not
     * be converted again.
     */
    private int horizontalSpacing = 15;
    private int verticalSpacing = 10;

    public TJSearchConditionViewGroup(Context context) {
        super(context);
        init(context);
    }

    public TJSearchConditionViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TJSearchConditionViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        horizontalSpacing = DensityUtil.dp2px(this.context, horizontalSpacing);
        verticalSpacing = DensityUtil.dp2px(this.context, verticalSpacing);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure runs first so that getMeasuredWidth and getMeasuredHeight hold a size
        // that measureChild can offer to match_parent and wrap_content children.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren();
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private void measureChildren() {
        int count = getChildCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                View view = getChildAt(i);
                measureChild(view);
            }
        }
    }

    private void measureChild(View view) {
        int widthSpec = 0;
        int heightSpec = 0;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // A fixed width gives an exact width spec; the height spec set alongside it is always
        // replaced by the height branch below.
        if (lp.width >= 0) {
            widthSpec = MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY);
            heightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
        } else {
            if (lp.width == LayoutParams.MATCH_PARENT) {
                // match_parent gets exactly the group's provisional width, and wrap_content gets
                // it as an upper bound.
                widthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
            } else {
                widthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.AT_MOST);
            }
        }
        if (lp.height >= 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
        } else {
            if (lp.height == LayoutParams.MATCH_PARENT) {
                heightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
            } else {
                heightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST);
            }
        }

        view.measure(widthSpec, heightSpec);
    }

    /**
     * Height is the number of rows times the first child's height, plus the gaps between rows and
     * 10 px above and below. Seven children 40 px tall with 20 px spacing give 3 rows and 3*40 +
     * 2*20 + 20 = 180. AT_MOST caps this at the offered size, EXACTLY returns the offered size,
     * and no children give 0.
     */
    public int measureHeight(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.AT_MOST) {
            int count = getChildCount();
            if (count > 0) {
                int columnCount = 3;
                int rowCount = (int) Math.ceil(count / (columnCount + 0f));
                result = rowCount * getChildAt(0).getMeasuredHeight() + (rowCount - 1) * verticalSpacing + 10 * 2;
                result = specSize > result ? result : specSize;
            }

        } else if (specMode == MeasureSpec.UNSPECIFIED) {
            int count = getChildCount();
            if (count > 0) {
                int columnCount = 3;
                int rowCount = (int) Math.ceil(count / (columnCount + 0f));
                result = rowCount * getChildAt(0).getMeasuredHeight() + (rowCount - 1) * verticalSpacing + 10 * 2;
            }
        } else {
            result = specSize;
        }
        return result;
    }

    /**
     * Width covers at most three columns of the first child's width, plus the gaps and 10 px on
     * each side. Five children 100 px wide with 30 px spacing give 3*100 + 2*30 + 20 = 380; with 2
     * children the width is 2*100 + 30 + 20 = 250.
     */
    public int measureWidth(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.AT_MOST) {
            int columnCount = 3;
            int count = getChildCount();
            if (count <= 0) {
                result = 0;
            } else {
                if (count > columnCount) {
                    result = getChildAt(0).getMeasuredWidth() * columnCount + horizontalSpacing * (columnCount - 1) + 10 * 2;
                } else {
                    result = getChildAt(0).getMeasuredWidth() * count + (count - 1) * horizontalSpacing + 10 * 2;
                }
                result = specSize > result ? result : specSize;
            }

        } else if (specMode == MeasureSpec.UNSPECIFIED) {
            int columnCount = 3;
            int count = getChildCount();
            if (count <= 0) {
                result = 0;
            } else {
                if (count > columnCount) {
                    result = getChildAt(0).getMeasuredWidth() * columnCount + horizontalSpacing * (columnCount - 1) + 10 * 2;
                } else {
                    result = getChildAt(0).getMeasuredWidth() * count + (count - 1) * horizontalSpacing + 10 * 2;
                }
            }
        } else {
            result = specSize;
        }
        return result;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        if (count > 0) {
            // All cells use the first child's measured size, so children of other sizes are placed
            // into cells of that size.
            int itemWidth = getChildAt(0).getMeasuredWidth();
            int itemHeight = getChildAt(0).getMeasuredHeight();
            for (int i = 0; i < count; i++) {
                layoutChild(i, itemWidth, itemHeight);
            }
        }
    }

    private void layoutChild(int position, int itemWidth, int itemHeight) {
        int columnCount = 3;
        // Position 4 with 100 x 40 cells and spacings of 30 and 20 lands in column 1, row 1, at
        // left 100 + 10 + 30 = 140 and top 40 + 10 + 20 = 70.
        int itemLeft = position % columnCount;
        int childLeft = itemLeft * itemWidth + 10 + itemLeft * horizontalSpacing;
        int itemTop = position / columnCount;
        int childTop = itemTop * itemHeight + 10 + itemTop * verticalSpacing;
        getChildAt(position).layout(childLeft, childTop, childLeft + itemWidth, childTop + itemHeight);
    }
}
