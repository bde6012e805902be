/*
 * Draws the letters in equal slices of its height, maps a touch's y to a slice, and tells the
 * listener only when the slice changes during one gesture.
 */
package com.raltalia.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * The column of index letters beside a city list: touching a letter reports it.
 */
public class SideLetterBar extends View {

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }

    private String[] letters = new String[0];
    private OnLetterChangedListener listener;
    /**
     * Index last reported in the current gesture, or -1 between gestures.
     */
    private int chosen = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideLetterBar(Context context) {
        this(context, null);
    }

    public SideLetterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF666666);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    /** The letters to show, top to bottom. */
    public void setB(String[] letters) {
        // Null becomes an empty array, so drawing and touch handling skip their work.
        this.letters = letters == null ? new String[0] : letters;
        invalidate();
    }

    public void setOnLetterChangedListener(OnLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.length == 0) {
            return;
        }
        float cell = (float) getHeight() / letters.length;
        for (int i = 0; i < letters.length; i++) {
            // The baseline is at the slice centre plus a third of the text size; at height 520
            // with 26 letters each slice is 20, so letter 0 sits at 10 plus textSize/3.
            canvas.drawText(letters[i], getWidth() / 2f, cell * i + cell / 2 + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.length == 0 || getHeight() == 0) {
            return super.onTouchEvent(event);
        }
        // Truncates toward zero: y 105 of 520 with 26 letters gives 5.25, so index 5; y far enough
        // outside the view gives indexes the check below drops.
        int index = (int) (event.getY() / getHeight() * letters.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // A drag within one slice reports once, not on every move.
                if (index != chosen && index >= 0 && index < letters.length) {
                    chosen = index;
                    if (listener != null) {
                        listener.onLetterChanged(letters[index]);
                    }
                }
                return true;
            default:
                // Clearing on UP or CANCEL lets the next touch report the same letter again.
                chosen = -1;
                return true;
        }
    }
}
