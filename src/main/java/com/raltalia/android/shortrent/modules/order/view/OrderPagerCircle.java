package com.raltalia.android.shortrent.modules.order.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of small circles spread evenly over the view's width, like the punched edge of a ticket,
 * drawn between the parts of the order page.
 */
public class OrderPagerCircle extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int circleNum;

    public OrderPagerCircle(Context context) {
        this(context, null);
    }

    public OrderPagerCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#F0F0F0"));
    }

    public void setCircleNum(int circleNum) {
        this.circleNum = circleNum;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (circleNum <= 0 || getWidth() == 0) {
            return;
        }
        float cell = (float) getWidth() / circleNum;
        float radius = Math.min(cell, getHeight()) / 2f * 0.6f;
        for (int i = 0; i < circleNum; i++) {
            canvas.drawCircle(cell * i + cell / 2f, getHeight() / 2f, radius, paint);
        }
    }
}
