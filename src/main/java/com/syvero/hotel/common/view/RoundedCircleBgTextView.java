/*
 * TextView that paints a rounded rectangle behind its text, either as a one pixel outline or
 * filled, in an attribute color or white. Radii that are unset, zero or below become automatic,
 * and each onMeasure makes them half the view's height, giving fully rounded ends. onDraw draws
 * the shape into the bounds onMeasure computed, then lets TextView draw the text on top.
 */
package com.syvero.hotel.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.R2;

public class RoundedCircleBgTextView extends TextView {
    private boolean filled;
    private int borderColor = Color.WHITE;
    private Paint borderPaint;
    private float strokeWidth = 1;
    private int radiusX;
    private int radiusY;
    private boolean autoRadiusX;
    private boolean autoRadiusY;
    private RectF bounds = new RectF();

    public RoundedCircleBgTextView(Context context) {
        super(context);
        initAttributes(context, null, 0);
    }

    public RoundedCircleBgTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public RoundedCircleBgTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs, defStyle);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        // The local copy starts at the white default and takes the attribute color if one is
        // given; only the paint receives it.
        int borderColor = this.borderColor;

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R2.styleable.RoundedCircleTextView);
            borderColor = a.getColor(0, this.borderColor);
            filled = a.getBoolean(1, false);
            // Radii are read in pixels and are 0 when absent, which later switches them to
            // automatic.
            radiusX = a.getDimensionPixelOffset(2, 0);
            radiusY = a.getDimensionPixelOffset(3, 0);
            a.recycle();
        } else {
            this.filled = false;
        }

        // The flags are fixed here, so a radius given as an attribute keeps its given value.
        autoRadiusX = radiusX <= 0;
        autoRadiusY = radiusY <= 0;

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(strokeWidth);
        // Fill covers the whole shape; otherwise only the outline, one stroke wide, is drawn.
        if (filled) {
            borderPaint.setStyle(Paint.Style.FILL);
        } else {
            borderPaint.setStyle(Paint.Style.STROKE);
        }
        borderPaint.setDither(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Inset by half the stroke so that a stroke centered on the edge stays inside the view.
        bounds.set(strokeWidth / 2, strokeWidth / 2, getMeasuredWidth() - strokeWidth / 2, getMeasuredHeight() - strokeWidth / 2);
        // An automatic radius is recomputed on every measure so it follows the current height.
        if (autoRadiusX) {
            // Both radii use half the height, not the width; a 40 px tall view gives bounds from
            // 0.5 to 39.5 and a radius of 20.
            radiusX = (int) bounds.centerY();
        }
        if (autoRadiusY) {
            radiusY = (int) bounds.centerY();
        }

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(bounds, radiusX, radiusY, borderPaint);
        // The shape is drawn before the text, so the text stays visible above a filled background.
        super.onDraw(canvas);
    }
}
