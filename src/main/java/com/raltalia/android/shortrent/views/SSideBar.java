/*
 * Draws the 27 index letters in equal cells down the view and maps each touch to a cell. chosen
 * holds the letter under the finger, so the listener and the tip view hear only when that letter
 * changes. Lifting the finger or cancelling the touch clears chosen and hides the tip.
 */
package com.raltalia.android.shortrent.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The letter index beside a city list ("#" and A to Z): touching a letter reports it and shows it
 * big in the tip view (setTextView) until the finger lifts.
 */
public class SSideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private OnTouchingLetterChangedListener listener;
    private TextView tipView;
    /**
     * -1 means no letter is under the finger; onDraw colours the chosen cell's letter.
     */
    private int chosen = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SSideBar(Context context) {
        this(context, null);
    }

    public SSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    public void setTextView(TextView tipView) {
        this.tipView = tipView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == chosen ? 0xFFFF6A3C : 0xFF666666);
            // The baseline sits a third of the text size below the cell's middle, which brings the
            // glyph roughly to the centre of its cell.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell / 2 + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With height 540, each of the 27 cells is 20 pixels: y 45 gives 45 / 540 * 27 = 2.25, cut
        // to 2, which is letter "B". A height of 0 gives -1, which matches no letter.
        int index = getHeight() == 0 ? -1 : (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                chosen = -1;
                if (tipView != null) {
                    tipView.setVisibility(View.INVISIBLE);
                }
                invalidate();
                // Returning true for every action keeps the rest of this gesture coming to this
                // view.
                return true;
            default:
                // Moves within the same cell send nothing, and neither do indexes past either end
                // of the letters.
                if (index != chosen && index >= 0 && index < LETTERS.length) {
                    chosen = index;
                    if (listener != null) {
                        listener.onTouchingLetterChanged(LETTERS[index]);
                    }
                    if (tipView != null) {
                        tipView.setText(LETTERS[index]);
                        tipView.setVisibility(View.VISIBLE);
                    }
                    invalidate();
                }
                return true;
        }
    }
}
