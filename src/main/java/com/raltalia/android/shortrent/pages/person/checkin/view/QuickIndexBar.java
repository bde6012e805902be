/*
 * Drawing and touch handling both split the view's height into 26 equal cells, one per letter, so
 * a touch's y position picks its letter by plain division. The touched field remembers the last
 * reported cell, so sliding within one cell does not repeat the callback. Any action other than
 * down or move clears it.
 */
package com.raltalia.android.shortrent.pages.person.checkin.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * The column of letters A to Z beside the nation and country lists: touching or sliding over a
 * letter reports it once, so the list can jump to the first entry under that letter.
 */
public class QuickIndexBar extends View {

    public interface OnLetterChangeListener {
        void onLetterChange(String letter);
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterChangeListener listener;
    /**
     * -1 means no letter has been reported in the current gesture.
     */
    private int touched = -1;

    public QuickIndexBar(Context context) {
        this(context, null);
    }

    public QuickIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF666666);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setOnLetterChangeListener(OnLetterChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            // The baseline sits at the middle of the cell plus a third of the text size, which
            // roughly centres the glyph. With a height of 520, each cell is 20 and "A" sits at 10
            // plus size/3.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell / 2 + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before layout, the height is 0 and the division below would be by zero.
        if (getHeight() == 0) {
            return super.onTouchEvent(event);
        }
        // With a height of 520, a y of 130 gives 130/520*26 = 6.5, so index 6, "G". A y past the
        // bottom gives 26 or more, and a y a cell or more above the top gives a negative index;
        // the check below ignores both.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (index != touched && index >= 0 && index < LETTERS.length) {
                    touched = index;
                    if (listener != null) {
                        listener.onLetterChange(LETTERS[index]);
                    }
                }
                // Returning true for the down action keeps the move events of the same gesture
                // coming to this view.
                return true;
            default:
                // Up, cancel and any other action end the gesture, so touching the same letter
                // again in a new gesture reports it again.
                touched = -1;
                return true;
        }
    }
}
