/*
 * Draws a tab indicator: a thick bar across the whole width, with the checked segment in the
 * active color, a thin bar directly below it, and a downward triangle under the middle of the
 * checked segment. The width is split into size equal segments. setSize and setCheckedPosition
 * clamp their input and redraw only when the value changes.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import unnamed.R2;

/**
 * 自定义的带箭头的 indicator
 */
public class ArrowIndicator extends View {

    //箭头的路径
    Path arrowPath = new Path();

    /**
     * These starting values are replaced in the constructor by the styled attributes or their dp
     * defaults.
     */
    int arrowSize = 12;
    int arrowColor = 12;
    int barWidth = 8;
    int activeColor = 8;
    int barColor = 8;
    int thinBarWidth = 1;
    int thinBarColor = 1;
    private int size, checkedPosition;
    Paint paint;

    public ArrowIndicator(Context context) {
        this(context, null);
    }

    public ArrowIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArrowIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by index, so the indexes must match the order of the
        // R2.styleable.ArrowIndicator array.
        TypedArray a = context.obtainStyledAttributes(attrs, R2.styleable.ArrowIndicator);
        arrowSize = a.getDimensionPixelSize(1, dpToPx(4));
        arrowColor = a.getColor(0, Color.LTGRAY);
        barWidth = a.getDimensionPixelSize(7, dpToPx(2));
        activeColor = a.getColor(6, Color.LTGRAY);
        barColor = a.getColor(8, Color.LTGRAY);
        thinBarWidth = a.getDimensionPixelSize(4, dpToPx(1));
        thinBarColor = a.getColor(3, Color.LTGRAY);
        size = a.getInteger(2, 0);
        checkedPosition = a.getInteger(5, 0);
        a.recycle();

        paint = new Paint();
    }

    private int dpToPx(int dp) {
        // Adding 0.5 rounds to the nearest pixel; 4dp at density 1.5 gives 6.0 + 0.5, which
        // truncates to 6.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()) + 0.5f);
    }

    public void setSize(int size) {
        // A negative size becomes 0, and with size 0 onDraw draws nothing.
        if (size < 0) {
            size = 0;
        }
        if (this.size == size) {
            return;
        }
        this.size = size;
        invalidate();
    }

    public void setCheckedPosition(int position) {
        // The position is clamped to 0..size-1; when size is 0 this first gives -1 and then 0.
        if (position >= size) {
            position = size - 1;
        }
        if (position < 0) {
            position = 0;
        }
        if (checkedPosition == position) {
            return;
        }
        checkedPosition = position;
        invalidate();
    }

    @Override
    protected int getSuggestedMinimumHeight() {
        // The minimum height stacks the thick bar, the thin bar and the arrow.
        return Math.max(super.getSuggestedMinimumHeight(), arrowSize + barWidth + thinBarWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (size <= 0) {
            return;
        }
        // Integer division: a width of 1000 with size 3 gives 333, and the last pixel at the right
        // belongs to no segment.
        int childWidth = getMeasuredWidth() / size;
        // A stroke is centered on its line, so placing y at half the bar width puts the top of the
        // bar at 0.
        int line1Y = barWidth / 2;
        paint.setStrokeWidth(barWidth);
        paint.setColor(barColor);
        canvas.drawLine(0, line1Y, getWidth(), line1Y, paint);

        paint.setColor(activeColor);
        // With position 1 and childWidth 333, the active segment spans 333..666.
        canvas.drawLine(checkedPosition * childWidth, line1Y, (checkedPosition + 1) * childWidth, line1Y, paint);

        int line2Y = barWidth + thinBarWidth / 2;
        paint.setStrokeWidth(thinBarWidth);
        paint.setColor(thinBarColor);
        canvas.drawLine(0, line2Y, getWidth(), line2Y, paint);

        // The arrow starts just below both bars.
        int arrowTop = barWidth + thinBarWidth;
        int arrowBottom = arrowSize + arrowTop;
        arrowPath.reset();
        // The triangle's base is 2*arrowSize wide and centered on the segment middle, with its tip
        // arrowSize lower; position 1, childWidth 333 and arrowSize 12 give a base from 487 to 511
        // around 499.
        arrowPath.moveTo(checkedPosition * childWidth + childWidth / 2 - arrowSize, arrowTop);
        arrowPath.lineTo(checkedPosition * childWidth + childWidth / 2 + arrowSize, arrowTop);
        arrowPath.lineTo(checkedPosition * childWidth + childWidth / 2, arrowBottom);
        arrowPath.close();
        paint.setColor(arrowColor);
        canvas.drawPath(arrowPath, paint);
    }
}
