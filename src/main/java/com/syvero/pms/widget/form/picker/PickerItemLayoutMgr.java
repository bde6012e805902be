package com.syvero.pms.widget.form.picker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.LogUtils;

public class PickerItemLayoutMgr extends LinearLayoutManager {
    public PickerItemLayoutMgr(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }


    /**
     * Shared output buffer for measureChild, reused for every child; a child that is null or
     * throws leaves the previous child's size in it.
     */
    private int[] childSize = new int[2];

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode   = View.MeasureSpec.getMode(widthSpec);
        int heightMode  = View.MeasureSpec.getMode(heightSpec);
        int widthSize   = View.MeasureSpec.getSize(widthSpec);
        int heightSize  = View.MeasureSpec.getSize(heightSpec);


        int width       = 0;
        int height      = 0;

        int count       = 0;
        // At most six items are measured, however many the adapter holds.
        if(this.getItemCount() > 6) {
            count       = 6;
        } else {
            count       = this.getItemCount();
        }

        for (int i = 0; i < count; i++) {
            // When b() returns 0, widths add up and the first child's height is used; otherwise
            // heights add up and the first child's width is used.
            if(this.getOrientation() == 0){
                measureChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), heightSpec, childSize);
                width   += childSize[0];
                if(i    == 0){
                    height = childSize[1];
                }
            }else{
                measureChild(recycler, i, widthSpec, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), childSize);
                height += childSize[1];
                if(i == 0){
                    width   = childSize[0];
                }
            }
        }

        // An exact spec replaces the measured sum, and an exact height is not scaled below.
        if(widthMode    == View.MeasureSpec.EXACTLY) { width = widthSize; }
        if(heightMode   == View.MeasureSpec.EXACTLY) { height = heightSize; }
        // No dimension is set here when there is no height to scale.
        if(height       == 0 ) { return;}

        // Adds half of the average child height: five rows summing 200 px give round(5.5 * 200 /
        // 5) = 220.
        if(heightMode   != View.MeasureSpec.EXACTLY) { height = Math.round((count + 0.5f) * height / count); }
        setMeasuredDimension(width, height);
    }


    /**
     * Measures the child at the given position, taking the padding of the parent
     * into account, and writes its size including margins into measuredDimension.
     *
     * @param recycler          recycler that supplies the child view
     * @param position          adapter position of the child
     * @param widthSpec         LayoutManager policy for child width measurement
     * @param heightSpec        LayoutManager policy for child height measurement
     * @param measuredDimension receives the measured width and height
     */
    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] measuredDimension) {
        try {
            View child      = recycler.getViewForPosition(position);
            recycler.bindViewToPosition(child, position);
            if (child != null) {
                final RecyclerView.LayoutParams lp    = (RecyclerView.LayoutParams) child.getLayoutParams();
                child.measure(ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), lp.width),
                        ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), lp.height));

                // Margins are included, so the sums above cover each child's full footprint.
                measuredDimension[0] = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                measuredDimension[1] = child.getMeasuredHeight() + lp.bottomMargin + lp.topMargin;
                recycler.recycleView(child);
            }
        }catch (Exception e){
            // Any exception is logged and swallowed; measuring carries on with the next position.
            LogUtils.e(this.getClass().getName(), e.getMessage());
        }
    }
}
