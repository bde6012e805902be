/*
 * Draws a filled circular dot near the top-right corner of a radio button when it is switched on.
 * The constructors read the dot's color, radius, margins and offsets from XML attributes, with
 * density-converted defaults, and build the paint once. onSizeChanged records the width that the
 * dot's position is measured from. setShowDot turns the dot on or off and asks for a redraw.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.jdpaysdk.author.R;

import unnamed.DensityUtil;
import unnamed.R2;

/**
 * RadioButton右上角红点
 */

public class RedDotRadioButton extends RadioButton {
    private boolean showDot;
    private Paint dotPaint;
    private int color; // 红点颜色

    private DensityUtil dpConverter;
    private float badgeOffsetTop;// 圆点相对RadioButton的上偏移
    private float badgeOffsetRight;// 圆点相对RadioButton的右偏移
    /**
     * The dot's center x is the view width minus this margin minus badgeOffsetRight, and its
     * center y is circleMarginTop minus badgeOffsetTop.
     */
    private float circleMarginRight;// 红点圆心与父容器的右边距，单位：像素
    private float circleMarginTop;// 红点圆心与父容器的上边距，单位：像素
    private float dotRadius; // 红点半径，单位：像素
    private int viewWidth;
    private int viewHeight;

    public RedDotRadioButton(Context context) {
        this(context, null);
    }

    public RedDotRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RedDotRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);

    }

    /**
     * Without attributes the defaults are a 20dp right margin, a 5dp top margin, a 3dp radius, the
     * red color resource and zero offsets. Attribute values are read by index: 0 is color, 1 is
     * radius, 2 and 3 are the top and right offsets, and 4 and 5 are the right and top margins.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        dpConverter = new DensityUtil(context);

        TypedArray typedArray = null;
        if (null == attrs) {
            badgeOffsetTop = 0;
            circleMarginRight = dpConverter.dpToPx(20.0F);
            badgeOffsetRight = 0;
            circleMarginTop = dpConverter.dpToPx(5.0F);
            color = context.getResources().getColor(R.color.red);
            dotRadius = dpConverter.dpToPx(3.0F);
        } else {
            try {
                typedArray = context.obtainStyledAttributes(attrs, R2.styleable.RedDotRadioButton);
                badgeOffsetTop = typedArray.getDimension(2, 0);
                badgeOffsetRight = typedArray.getDimension(3, 0);
                circleMarginRight = typedArray.getDimension(4, dpConverter.dpToPx(20.0F));
                circleMarginTop = typedArray.getDimension(5, dpConverter.dpToPx(5.0F));
                color = typedArray.getColor(0, context.getResources().getColor(R.color.red));
                dotRadius = typedArray.getDimension(1, dpConverter.dpToPx(3.0F));
            } finally {
                // Recycling in finally returns the TypedArray even if a read throws.
                if (typedArray != null) {
                    typedArray.recycle();
                }
            }
        }

        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setColor(color);
        dotPaint.setFakeBoldText(true);
        dotPaint.setAntiAlias(true);
        dotPaint.setTextAlign(Paint.Align.CENTER);
        dotPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 显示或隐藏右上角红点
     */
    public void setShowDot(boolean showDot) {
        this.showDot = showDot;
        // Calling invalidate makes onDraw run again so the change shows at once.
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // onDraw positions the dot from this stored width.
        viewWidth = w;
        viewHeight = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (showDot) {
            // For example, at density 1 a 200px-wide button with default values gets a dot
            // centered at (180, 5) with radius 3. The dot is drawn before the button's own
            // content, so anything overlapping it paints over it.
            canvas.drawCircle(viewWidth - circleMarginRight - badgeOffsetRight, circleMarginTop - badgeOffsetTop,
                    dotRadius, dotPaint);
        }
        super.onDraw(canvas);
    }
}
