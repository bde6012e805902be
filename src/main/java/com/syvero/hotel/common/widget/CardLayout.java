/*
 * A LinearLayout that holds at most two child cards, gives each child a background resource as it
 * is added, and draws a dashed line under the first child after the children are drawn. setDisable
 * switches the first child between two background resources.
 */
package com.syvero.hotel.common.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 支持左右两个卡片的布局，并在第一个卡片底部画虚线
 */
public class CardLayout extends LinearLayout {

    //虚线
    private Paint paint;
    private Path path;

    public CardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CardLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public CardLayout(Context context) {
        super(context);
    }

    @Override
    public void onViewAdded(View child) {
        //判断个数，不能超过两个
        super.onViewAdded(child);

        // The count already includes the new child, so a count of 1 means it is the first child,
        // and adding a third child throws.
        if (getChildCount() > 2) {
            throw new RuntimeException("CardLayout can hold only two child view.");
        } else if (getChildCount() == 1) {
            child.setBackgroundResource(2131231389);
        } else {
            child.setBackgroundResource(2131231381);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        // The paint and path are built once at the first draw, so the line keeps the position from
        // the layout at that moment.
        if (null == paint) {
            paint = new Paint();
            paint.setColor(0xFFE9E9E9);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2);
            // Each dash is 12px long, followed by a 6px gap.
            paint.setPathEffect(new DashPathEffect(new float[]{12, 6}, 0));

            path = new Path();
            // The first child must be a ViewGroup with at least one child, or the cast or the
            // getChildAt call fails.
            ViewGroup child = (ViewGroup) getChildAt(0);
            View grandChild = child.getChildAt(0);
            // The line runs at the first child's bottom, 15px in from the grandchild's left and
            // right edges.
            path.moveTo(grandChild.getLeft() + 15, child.getBottom());
            path.lineTo(grandChild.getRight() - 15, child.getBottom());
        }

        canvas.drawPath(path, paint);
    }

    /**
     * 设置禁用状态
     *
     * @param disable
     */
    public void setDisable(boolean disable) {
        // With no children there is nothing to change.
        if (getChildCount() < 1) {
            return;
        }

        View leftChild = getChildAt(0);
        if (disable) {
            leftChild.setBackgroundResource(2131231390);
        } else {
            leftChild.setBackgroundResource(2131231389);
        }
    }
}
