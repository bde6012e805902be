/*
 * Draws a price in three pieces on a shared baseline: a yen sign, the integer part in large text,
 * and the cents as "." plus two digits in small text. The cents are shown even when they are zero.
 * onMeasure resets all three paints and sizes the view for the samples "¥", "888" and ".88".
 * onDraw shrinks the integer text until it is no wider than "888" and finds where the cents start
 * for the chosen gravity. It then draws right to left: cents, a 4 dp gap, the integer, then the
 * yen sign. onDraw uses the bounds that onMeasure filled, so it needs a measure pass first.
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
import android.view.Gravity;
import android.view.View;

import unnamed.ActivityTracker;
import unnamed.NumberUtils;

public class PriceViewForGiftCardOrPrepayCardItem extends View {

    /**
     * Raw pixel sizes, shared by every instance.
     */
    private static float yenTextSize = 28;
    private static float priceTextSize = 60;
    private static float centsTextSize = 28;

    private float price;

    private Rect yenBounds = new Rect();
    private Rect integerBounds = new Rect();
    /**
     * integerBounds holds the "888" reference from onMeasure; integerCurrentBounds holds the
     * actual integer text at its shrunken size.
     */
    private Rect integerCurrentBounds = new Rect();
    private Rect centsBounds = new Rect();

    private Paint yenPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint integerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint centsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int color = Color.WHITE;

    public PriceViewForGiftCardOrPrepayCardItem(Context context) {

        this(context, null);
    }

    public PriceViewForGiftCardOrPrepayCardItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        Typeface typeface = ActivityTracker.getTypeface(context);

        yenPaint.setColor(color);
        yenPaint.setTextSize(yenTextSize);

        integerPaint.setColor(color);
        integerPaint.setTextSize(priceTextSize);
        if (typeface != null) {
            integerPaint.setTypeface(typeface);
        }

        centsPaint.setColor(color);
        centsPaint.setTextSize(centsTextSize);
        if (typeface != null) {
            centsPaint.setTypeface(typeface);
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

        // Color and size are set again here, which also restores the integer paint's full size
        // after onDraw shrank it, so the "888" reference is always measured at 60 px.
        yenPaint.setColor(color);
        yenPaint.setTextSize(yenTextSize);
        yenPaint.getTextBounds("¥", 0, "¥".length(), yenBounds);
        integerPaint.setColor(color);
        integerPaint.setTextSize(priceTextSize);
        integerPaint.getTextBounds("888", 0, "888".length(), integerBounds);
        centsPaint.setColor(color);
        centsPaint.setTextSize(centsTextSize);
        centsPaint.getTextBounds(".88", 0, ".88".length(), centsBounds);

        int needWidth = yenBounds.width() + integerBounds.width() + centsBounds.width();
        int needHeight = Math.max(Math.max(yenBounds.height(), integerBounds.height()), centsBounds.height());

        int paddingH = getPaddingLeft() + getPaddingRight() + dpToPx(4);
        int paddingV = getPaddingTop() + getPaddingBottom();

        setMeasuredDimension(needWidth + paddingH, needHeight + paddingV);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        int ip = (int) price;
        int v = (int) NumberUtils.multiply(NumberUtils.add(new float[]{price, -ip}), 100);
        String pc;
        // Integer part only; the int cast truncates, so 12.75 gives "12".
        pc = ip + "";
        // The cents string is built from v, the fractional part times 100 as computed by
        // NumberUtils.
        String c = "." + NumberUtils.format(v, 2);


        float s = priceTextSize;
        integerPaint.setTextSize(s);
        integerPaint.getTextBounds(pc, 0, pc.length(), integerCurrentBounds);
        // The cents keep their fixed small size; only the integer part is shrunk below.
        centsPaint.getTextBounds(c, 0, c.length(), centsBounds);
        while (integerCurrentBounds.width() > integerBounds.width()) {
            integerPaint.setTextSize(--s);
            integerPaint.getTextBounds(pc, 0, pc.length(), integerCurrentBounds);
        }

        float positionX = 0f;
        // positionX is the left edge of the cents text; any value other than exactly LEFT, CENTER
        // or RIGHT, including combined flags, matches no case and leaves it at 0.
        switch (gravity) {
            case Gravity.LEFT:
                // LEFT: the cents start after the padding, yen sign, integer and 4 dp gap, so the
                // group begins at the left padding.
                positionX = getPaddingLeft() + yenBounds.width() + integerCurrentBounds.width() + dpToPx(4);
                break;

            case Gravity.CENTER:
                // CENTER: half the free width is left on the right, then the cents width is backed
                // off; with width 200, yen 16, integer 90 and cents 34 the free space is 60, so
                // the cents start at 200 - 30 - 34 = 136.
                positionX = getWidth() - (getWidth() - (yenBounds.width() + integerCurrentBounds.width() + centsBounds.width())) / 2f - centsBounds.width();
                break;

            case Gravity.RIGHT:
                // RIGHT: the cents end at the right padding.
                positionX = getWidth() - getPaddingRight() - centsBounds.width();
                break;
        }
        // All three texts sit on one baseline at the bottom padding, so their bottoms line up even
        // though their sizes differ.
        int positionY = getHeight() - getPaddingBottom();

        canvas.drawText(c, positionX, positionY, centsPaint);
        // Steps left by the integer's width plus the same 4 dp gap that LEFT gravity counts.
        positionX = positionX - (integerCurrentBounds.width()+dpToPx(4));//4dp
        canvas.drawText(pc, positionX, positionY, integerPaint);
        positionX = positionX - yenBounds.width();
        canvas.drawText("¥", positionX, positionY, yenPaint);

    }


    public void setPrice(float price) {
        this.price = price;
        invalidate();
    }

    public void setColor(int color) {
        this.color = color;
        yenPaint.setColor(color);
        integerPaint.setColor(color);
        centsPaint.setColor(color);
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

    /**
     * Defaults to CENTER and is compared exactly against the Gravity constants in onDraw.
     */
    private int gravity = Gravity.CENTER;

    public void setGravity(int gravity) {
        // Only a redraw is requested, because gravity changes placement, not the measured size.
        this.gravity = gravity;
        invalidate();
    }
}
