/*
 * Draws a 7-tick range bar with two thumbs and turns touches into tick indexes. The ticks are
 * spread evenly between 16 dp side paddings by tickX, and nearestTick maps a finger x back to a
 * tick. On touch-down the thumb to move is chosen once and stored in movingLeft. Later moves go
 * through moveTo, which keeps left ≤ right and calls the listener only when an index actually
 * changes. setThumbIndex sets both thumbs directly, without calling the listener.
 */
package com.raltalia.android.shortrent.views.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The price range bar: a line with seven ticks (the price steps of RoomPriceRange) and two
 * thumbs, the low and the high price. A drag moves the thumb nearest to the finger from tick to
 * tick; the listener hears the two tick indexes after each change. The low thumb never passes the
 * high one.
 */
public class PriceRangeBar extends View {

    public interface OnRangeBarChangeListener {
        void onIndexChangeListener(PriceRangeBar rangeBar, int leftThumbIndex, int rightThumbIndex);
    }

    private static final int TICK_COUNT = 7;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int leftIndex = 0;
    /**
     * Starts on the last tick, so the whole range is selected at first.
     */
    private int rightIndex = TICK_COUNT - 1;
    /**
     * Chosen on ACTION_DOWN and kept until the next down.
     */
    private boolean movingLeft;
    private OnRangeBarChangeListener listener;

    public PriceRangeBar(Context context) {
        this(context, null);
    }

    public PriceRangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(2 * density);
        selectedPaint.setColor(0xFFFF7E00);
        selectedPaint.setStrokeWidth(3 * density);
        thumbPaint.setColor(0xFFFF7E00);
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Puts the thumbs on the given ticks (0..6, left not above right); indexes out of range are
     * ignored.
     */
    public void setThumbIndex(int left, int right) {
        // Rejects the whole call, leaving both thumbs as they were; a negative right fails through
        // left > right, since left is already known to be ≥ 0.
        if (left < 0 || right >= TICK_COUNT || left > right) {
            return;
        }
        leftIndex = left;
        rightIndex = right;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 40 dp of height, which the parent's spec may override; the width follows the
        // parent's spec.
        int h = (int) (40 * density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(h, heightMeasureSpec));
    }

    private float padding() {
        return 16 * density;
    }

    private float tickX(int index) {
        float usable = getWidth() - 2 * padding();
        // With width 1000 px at density 2: padding 32, usable 936, so tick 3 sits at 32 + 936·3/6
        // = 500.
        return padding() + usable * index / (TICK_COUNT - 1);
    }

    private int nearestTick(float x) {
        // The floor of 1 avoids dividing by zero or a negative width when the view is narrower
        // than its paddings, such as before layout.
        float usable = Math.max(1, getWidth() - 2 * padding());
        // Same example: x = 700 gives (700 − 32)·6/936 ≈ 4.28, which rounds to tick 4; fingers
        // beyond the ends are clamped to 0 or 6.
        int index = Math.round((x - padding()) * (TICK_COUNT - 1) / usable);
        return Math.max(0, Math.min(TICK_COUNT - 1, index));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        // Draw order matters: grey line and tick dots first, then the orange selected span over
        // them, then the thumbs on top.
        canvas.drawLine(tickX(0), y, tickX(TICK_COUNT - 1), y, linePaint);
        for (int i = 0; i < TICK_COUNT; i++) {
            canvas.drawCircle(tickX(i), y, 2 * density, linePaint);
        }
        canvas.drawLine(tickX(leftIndex), y, tickX(rightIndex), y, selectedPaint);
        canvas.drawCircle(tickX(leftIndex), y, 8 * density, thumbPaint);
        canvas.drawCircle(tickX(rightIndex), y, 8 * density, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int tick = nearestTick(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking over the horizontal drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                // The closer thumb moves, and a tie goes to the right thumb. When both thumbs
                // share a tick the distances are always equal, so touching left of them moves the
                // left thumb and anything else moves the right.
                movingLeft = Math.abs(event.getX() - tickX(leftIndex)) < Math.abs(event.getX() - tickX(rightIndex))
                        || (leftIndex == rightIndex && tick < leftIndex);
                // The thumb jumps to the touched tick on the down itself.
                moveTo(tick);
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                moveTo(tick);
                return true;
            default:
                // Other actions, such as cancel, get the default View handling.
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(int tick) {
        int left = leftIndex;
        int right = rightIndex;
        if (movingLeft) {
            // A thumb stops at the other one: with right at 2, a finger on tick 5 leaves left at
            // 2.
            left = Math.min(tick, rightIndex);
        } else {
            right = Math.max(tick, leftIndex);
        }
        // Moving within the same tick changes nothing, so the bar is not redrawn and the listener
        // is not called.
        if (left != leftIndex || right != rightIndex) {
            leftIndex = left;
            rightIndex = right;
            invalidate();
            if (listener != null) {
                listener.onIndexChangeListener(this, leftIndex, rightIndex);
            }
        }
    }
}
