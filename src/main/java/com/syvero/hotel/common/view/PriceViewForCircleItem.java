/*
 * Draws a price as a small yen sign followed by the amount in a larger, optionally custom
 * typeface. onMeasure sizes the view to fit a yen sign plus the sample "88.88" at full size and
 * keeps that sample's bounds. onDraw formats the current price and shrinks its text one pixel at a
 * time until it is no wider than that sample. It then draws the pair right-aligned and shifts it
 * toward the center. onDraw therefore relies on onMeasure having filled yenBounds and
 * referenceBounds first.
 */
package com.syvero.hotel.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import unnamed.ActivityTracker;
import unnamed.NumberUtils;

public class PriceViewForCircleItem extends View {
    /**
     * Text sizes are raw pixels, not scaled by density, and static, so every instance shares them.
     */
    private static float yenTextSize = 28;
    private static float priceTextSize = 60;
    private float price;

    private Rect yenBounds = new Rect();
    private Rect referenceBounds = new Rect();
    private Rect priceBounds = new Rect();
    private Paint yenPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint pricePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int color = Color.WHITE;

    public PriceViewForCircleItem(Context context) {
        this(context, null);
    }

    public PriceViewForCircleItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        Typeface typeface = ActivityTracker.getTypeface(context);
        yenPaint.setColor(color);
        yenPaint.setTextSize(yenTextSize);

        pricePaint.setColor(color);
        pricePaint.setTextSize(priceTextSize);
        if (typeface != null) {
            pricePaint.setTypeface(typeface);
        }

        int paddingH = dpToPx(2);
        int paddingV = dpToPx(1);
        setPadding(paddingH, paddingV, paddingH, paddingV);
    }

    private int dpToPx(int dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, getContext().getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        yenPaint.getTextBounds("¥", 0, "¥".length(), yenBounds);
        // The "88.88" width is the widest price the view reserves room for; onDraw shrinks longer
        // prices to fit it.
        pricePaint.getTextBounds("88.88", 0, "88.88".length(), referenceBounds);
        int needWidth = yenBounds.width() + referenceBounds.width();
        int needHeight = Math.max(yenBounds.height(), referenceBounds.height());

        // Adds 4 dp of spare width on top of the left and right padding.
        int paddingH = getPaddingLeft() + getPaddingRight() + dpToPx(4);
        int paddingV = getPaddingTop() + getPaddingBottom();

        setMeasuredDimension(needWidth + paddingH, needHeight + paddingV);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        int ip = (int) price;
        // v is the fractional part times 100 as computed by NumberUtils, cut to an int; a whole
        // price such as 30.0 gives v 0 and is drawn as "30" with no decimals.
        int v = (int) NumberUtils.multiply(NumberUtils.add(new float[]{price, -ip}), 100);
        String pc;
        if (v == 0) {
            pc = ip + "";
        } else {
            pc = ip + "." + NumberUtils.format(v, 2);
        }

        float s = priceTextSize;
        // The size is reset to full on each draw, so a short price shown after a long one is not
        // left at the shrunken size.
        pricePaint.setTextSize(s);
        pricePaint.getTextBounds(pc, 0, pc.length(), priceBounds);
        while (priceBounds.width() > referenceBounds.width()) {
            pricePaint.setTextSize(--s);
            pricePaint.getTextBounds(pc, 0, pc.length(), priceBounds);
        }

        canvas.save();
        // Half of the width left over after padding and both texts; translating left by it moves
        // the right-aligned pair toward the middle.
        int dY = (getWidth() - getPaddingLeft() - getPaddingRight() - priceBounds.width() - yenBounds.width()) / 2;
        canvas.translate(-dY, 0);
        // The price ends 1 dp inside the right padding, and the yen sign is placed so it overlaps
        // the price's left edge by 1 dp.
        int priceLeft = getWidth() - getPaddingRight() - priceBounds.width() - dpToPx(1);
        // A baseline at top padding plus the text's bound height puts the glyph tops at the
        // padding, so both texts share a top edge.
        canvas.drawText(pc, priceLeft, getPaddingTop() + priceBounds.height(), pricePaint);
        canvas.drawText("¥", priceLeft - (yenBounds.width() - dpToPx(1)), getPaddingTop() + yenBounds.height(), yenPaint);
        canvas.restore();
    }


    public void setPrice(float price) {
        this.price = price;
        invalidate();
    }

    public void setColor(int color) {
        this.color = color;
        // Both paints take the color, so the sign and the amount always match.
        yenPaint.setColor(color);
        pricePaint.setColor(color);
        invalidate();
    }

    /**
     * 设置颜色
     *
     * @param colorResId 资源id
     */
    public void setColorResourceId(int colorResId) {
        setColor(getContext().getResources().getColor(colorResId));
    }
}
