/*
 * Lays out one week row of square cells side by side. onFinishInflate casts every child to
 * DayInfoView, so any other child type throws ClassCastException. onMeasure divides the width left
 * after all horizontal margins by seven and measures each child as an exact cellSize square. The
 * row's height is the tallest child plus padding and the largest top and bottom margins. onLayout
 * places the children left to right with the cellSize from the measure pass, so layout depends on
 * a prior full measure.
 */
package com.raltalia.android.shortrent.pages.calendar.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Date;

public class WeekRowView extends LinearLayout {

    /**
     * Set only in the full branch of onMeasure and read by onLayout; until then it is 0 and cells
     * are laid out with zero size.
     */
    private int cellSize;
    private Context context;
    public ArrayList<DayInfoView> dayInfoViews;

    public WeekRowView(Context context) {
        super(context);
        this.context = context;
    }

    public WeekRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }


    public ArrayList<DayInfoView> getDayInfoViews(){
        return dayInfoViews;
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        dayInfoViews = new ArrayList<DayInfoView>();
        int numChildren = getChildCount();
        for (int c = 0; c < numChildren; c++) {
            View child = getChildAt(c);
            dayInfoViews.add((DayInfoView)child);
        }
    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Once measured with a positive size, the row keeps that size and its cellSize. A later
        // change in available width is not picked up, and the children are not re-measured.
        if(this.getMeasuredHeight()>0 && this.getMeasuredWidth()>0){
            setMeasuredDimension(this.getMeasuredWidth(), this.getMeasuredHeight());
        }else {

            int width = MeasureSpec.getSize(widthMeasureSpec);
            int maxMarginTop = 0;
            int maxMarginBottom = 0;
            int numChildren = getChildCount();
            for (int c = 0; c < numChildren; c++) {
                View child = getChildAt(c);
                MarginLayoutParams params = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
                // Example: a width of 720 with seven children each having 2 px left and right
                // margins leaves 692; 692 / 7 gives 98, and integer division drops the remaining 6
                // px.
                width -= (params.leftMargin);
                width -= (params.rightMargin);
                if (params.topMargin > maxMarginTop) {
                    maxMarginTop = params.topMargin;
                }
                if (params.bottomMargin > maxMarginBottom) {
                    maxMarginBottom = params.bottomMargin;
                }
            }
            cellSize = width / 7;
            int cellSpec = MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY);
            int maxChildHeight = 0;
            numChildren = getChildCount();
            for (int c = 0; c < numChildren; c++) {
                View child = getChildAt(c);
                child.measure(cellSpec, cellSpec);
                int childHeight = child.getMeasuredHeight();
                if (childHeight > maxChildHeight) {
                    maxChildHeight = childHeight;
                }
            }
            // Padding is added on top of the spec width rather than taken out of the cell width,
            // so padded rows ask for more width than they were offered.
            int desiredWidth = MeasureSpec.getSize(widthMeasureSpec) + getPaddingLeft() + getPaddingRight();
            int desiredHeight = getPaddingTop() + maxChildHeight + getPaddingBottom() + maxMarginTop + maxMarginBottom;
            setMeasuredDimension(desiredWidth, desiredHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        System.currentTimeMillis();
        // Every cell gets the square height it was measured with, placed by its margins and cellSize.
        int childHeight = cellSize;
        int childLeft = 0;
        int numChildren = getChildCount();
        for (int c = 0; c < numChildren; c++) {
            View child = getChildAt(c);
            MarginLayoutParams params = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            childLeft += (params.leftMargin);
            // Cells are placed from the left edge using only margins, ignoring padding; each is
            // cellSize tall. Example: cellSize 98 and 2 px margins give cells at 2–100, then
            // 104–202.
            child.layout(childLeft, params.topMargin, childLeft + cellSize, params.topMargin + childHeight);
            childLeft += cellSize + params.rightMargin;

        }
    }

    /**
     * Date-selection callback that identifies the row; the row itself never invokes it.
     */
    public static interface WeekRowViewDateSelectListener{
        public void onDateSelect(WeekRowView weekRowView, Date aDate);
    }
}
