/*
 * Draws a picker wheel of five text rows centred on currentItem and turns it by whole items as the
 * finger drags vertically. setCurrentItem is the single place that changes the item: it wraps or
 * clamps the index, tells the listeners and redraws. Touch handling only converts drag distance
 * into item steps for it. Row height and view size are derived from TEXT_SIZE, so changing that
 * field changes the layout at the next measure.
 */
package com.raltalia.android.shortrent.views.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker wheel: shows the current item in the middle with the items around it, and turns item
 * by item as the user drags it up or down (round, when cyclic). Listeners hear each change of the
 * current item and the start and end of a drag.
 */
public class WheelView extends View {

    /**
     * Odd, so one row sits in the middle with two above and two below.
     */
    private static final int VISIBLE_ITEMS = 5;

    /** The size of the items' text, in pixels. */
    public int TEXT_SIZE = 40;

    private WheelAdapter adapter;
    private boolean cyclic;
    private int currentItem;
    private String label;
    /**
     * Called on each change of the current item, in the order they were added.
     */
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastY = -1;
    private float dragged;

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        invalidate();
    }


    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }


    /** Moves to the item (wrapped round when cyclic, else kept in range) and tells the listeners. */
    public void setCurrentItem(int index) {
        // With no adapter or no items nothing changes and no listener is called.
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) {
            return;
        }
        if (cyclic) {
            // Double modulo wraps negatives too: with 10 items, −1 becomes ((−1 % 10) + 10) % 10 =
            // 9.
            index = ((index % count) + count) % count;
        } else {
            // Non-cyclic wheels stop at the ends: with 10 items, 12 becomes 9.
            index = Math.max(0, Math.min(index, count - 1));
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // Iterates over a copy, so a listener that adds listeners during its callback causes
            // no ConcurrentModificationException.
            for (OnWheelChangedListener l : new ArrayList<OnWheelChangedListener>(changingListeners)) {
                l.onChanged(this, old, index);
            }
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }


    private int itemHeight() {
        // A row is 1.8 times the text size: 40 px text gives 72 px rows.
        return (int) (TEXT_SIZE * 1.8f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wants room for all five rows (5 × 72 = 360 px at size 40) and six text sizes of width
        // (240 px); the parent's specs may override both.
        int height = resolveSize(itemHeight() * VISIBLE_ITEMS, heightMeasureSpec);
        int width = resolveSize(TEXT_SIZE * 6, widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) {
            return;
        }
        paint.setTextSize(TEXT_SIZE);
        paint.setTextAlign(Paint.Align.CENTER);
        int h = itemHeight();
        float centerY = getHeight() / 2f;
        // Offsets run from −2 to 2 around the current item.
        for (int offset = -VISIBLE_ITEMS / 2; offset <= VISIBLE_ITEMS / 2; offset++) {
            int index = currentItem + offset;
            if (cyclic) {
                // Cyclic wheels wrap the neighbours: item 0 of 10 shows 8, 9, 0, 1, 2.
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = adapter.getItem(index);
            // The label follows only the middle row's text.
            if (offset == 0 && label != null) {
                text = text + " " + label;
            }
            paint.setColor(offset == 0 ? 0xFF333333 : 0xFFAAAAAA);
            // Adding a third of the text size to the baseline roughly centres the glyphs on the
            // row's centre line.
            canvas.drawText(text, getWidth() / 2f, centerY + offset * h + TEXT_SIZE / 3f, paint);
        }
        paint.setColor(0xFFDDDDDD);
        // Two lines mark the top and bottom of the middle row.
        canvas.drawLine(0, centerY - h / 2f, getWidth(), centerY - h / 2f, paint);
        canvas.drawLine(0, centerY + h / 2f, getWidth(), centerY + h / 2f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragged = 0;
                // Returning true on the down is what keeps the following move and up events coming
                // to this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Upward finger movement counts as positive and moves to later items.
                dragged += lastY - event.getY();
                lastY = event.getY();
                // Steps are truncated toward zero and the leftover distance is kept. With 72 px
                // rows, 150 px gives 2 steps and keeps 6; −80 px gives −1 step and keeps −8.
                int steps = (int) (dragged / itemHeight());
                if (steps != 0) {
                    dragged -= steps * itemHeight();
                    setCurrentItem(currentItem + steps);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The wheel stays on whatever item it reached; there is no settle or fling after
                // release.
                lastY = -1;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
