/*
 * Draws a filled circle with an outline behind its children, and sizes itself as a square just
 * large enough for that circle to enclose the children's measured box. onMeasure derives the
 * circle size and both radii from the box and the stroke width. onLayout and dispatchDraw use
 * those stored values, so they depend on the measure pass having run. The colours and stroke width
 * come from styled attributes and default to 0.
 */
package com.syvero.hotel.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import unnamed.R2;

public class CircleBackgroundLayout extends FrameLayout {

    private Paint fillPaint;
    private Paint strokePaint;

    private int circleSize;
    private float strokeWidth;
    private float fillRadius;
    private float strokeRadius;

    private int contentWidth;
    private int contentHeight;

    public CircleBackgroundLayout(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
        initPaints(context, attrs, defStyle);
    }

    public CircleBackgroundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context, attrs, 0);
    }

    public CircleBackgroundLayout(Context context) {
        super(context);
        initPaints(context, null, 0);
    }

    private void initPaints(Context context, AttributeSet attrs, int defStyle) {
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R2.styleable.CircleBackgroundLayout);
        // attribute indices: 0 fill color, 1 stroke color, 2 stroke size
        int fillColor = typedArray.getColor(0, 0);
        fillPaint.setColor(fillColor);
        int strokeColor = typedArray.getColor(1, 0);
        strokePaint.setColor(strokeColor);
        strokeWidth = typedArray.getDimension(2, 0);
        strokePaint.setStrokeWidth(strokeWidth);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        contentWidth = getMeasuredWidth();
        contentHeight = getMeasuredHeight();
        // The side is the diagonal of the measured box plus a stroke on each side, rounded: a 30 x
        // 40 box with a 2 px stroke gives 50 + 4, so 54.
        circleSize = (int) (Math.sqrt(contentWidth * contentWidth + contentHeight * contentHeight) + strokeWidth * 2 + 0.5);
        fillRadius = (circleSize - strokeWidth * 2) / 2f;
        // The stroke is drawn centred on its radius. With these numbers the fill radius is 25 and
        // the stroke radius 26, so the outer edge of the stroke reaches 27, half the side.
        strokeRadius = (circleSize - strokeWidth) / 2f;
        setMeasuredDimension(circleSize, circleSize);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Every child gets the same rectangle, the measured box centred in the square; in the
        // example that is left 12 and top 7.
        int left = (circleSize - contentWidth) / 2;
        int top = (circleSize - contentHeight) / 2;
        int right = left + contentWidth;
        int bottom = top + contentHeight;
        for (int index = 0, length = getChildCount(); index < length; index++) {
            getChildAt(index).layout(left, top, right, bottom);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.drawCircle(circleSize / 2f, circleSize / 2f, fillRadius, fillPaint);
        canvas.drawCircle(circleSize / 2f, circleSize / 2f, strokeRadius, strokePaint);
        // Both circles are drawn before the children, so the children appear on top.
        super.dispatchDraw(canvas);
    }
}
