/*
 * Draws eight evenly spaced ticks on a horizontal line, with a larger orange circle on the
 * selected tick. Touches snap to the nearest tick by rounding, and the new position is stored in
 * thumbIndex and redrawn. The listener is called only from touch, and only when the tick changes.
 * Setting the index from code redraws without notifying the listener.
 */
package com.raltalia.android.shortrent.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The guest count bar: a line with eight ticks (1 to 8 guests, the last meaning "8 or more") and
 * one thumb. A tap or drag moves the thumb to the nearest tick; the listener hears the guest
 * count, the tick index plus one. setTumbIndex takes the tick index (0..7).
 */
public class PeopleSeekBar extends View {

    public interface OnRangeBarChangeListener {
        void onIndexChangeListener(PeopleSeekBar rangeBar, int leftThumbIndex);
    }

    private static final int TICK_COUNT = 8;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    /**
     * Zero-based tick, always kept within 0..7 by setTumbIndex and the clamp in onTouchEvent.
     */
    private int thumbIndex;
    private OnRangeBarChangeListener listener;

    public PeopleSeekBar(Context context) {
        this(context, null);
    }

    public PeopleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Density turns the dp sizes used below into pixels.
        density = context.getResources().getDisplayMetrics().density;
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(2 * density);
        thumbPaint.setColor(0xFFFF7E00);
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        this.listener = listener;
    }

    /** Puts the thumb on the tick (0..7); other values are ignored. */
    public void setTumbIndex(int index) {
        if (index < 0 || index >= TICK_COUNT) {
            return;
        }
        thumbIndex = index;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 40dp of height, and resolveSize lets an exact or smaller parent size win.
        int h = (int) (40 * density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(h, heightMeasureSpec));
    }

    private float padding() {
        return 16 * density;
    }

    private float tickX(int index) {
        // Spreads the ticks over the width minus 16dp at each end. At density 1 and 360px wide,
        // the usable span is 328, tick 0 sits at 16, tick 1 at about 62.9 and tick 7 at 344.
        return padding() + (getWidth() - 2 * padding()) * index / (TICK_COUNT - 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        canvas.drawLine(tickX(0), y, tickX(TICK_COUNT - 1), y, linePaint);
        for (int i = 0; i < TICK_COUNT; i++) {
            canvas.drawCircle(tickX(i), y, 2 * density, linePaint);
        }
        canvas.drawCircle(tickX(thumbIndex), y, 8 * density, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // Only down, move and up drive the thumb; cancel and other actions go to the default
        // handling.
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE
                && action != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        }
        if (action == MotionEvent.ACTION_DOWN) {
            // Stops a scrolling parent from taking over the gesture, so a drag keeps reaching this
            // view.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // At least 1, so the division below never divides by zero on a view narrower than its
        // padding.
        float usable = Math.max(1, getWidth() - 2 * padding());
        // At density 1 and 360px wide, x=100 gives (100-16)*7/328 ≈ 1.79, which rounds to tick 1
        // plus one, that is tick 2.
        int tick = Math.round((event.getX() - padding()) * (TICK_COUNT - 1) / usable);
        tick = Math.max(0, Math.min(TICK_COUNT - 1, tick));
        if (tick != thumbIndex) {
            thumbIndex = tick;
            invalidate();
            if (listener != null) {
                listener.onIndexChangeListener(this, thumbIndex + 1);
            }
        }
        // Returning true keeps the following move and up events coming to this view.
        return true;
    }
}
