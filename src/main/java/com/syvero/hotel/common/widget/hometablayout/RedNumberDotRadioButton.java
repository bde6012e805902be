package com.syvero.hotel.common.widget.hometablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * A bottom-tab radio button that can draw a small red dot at its top right corner, for unread
 * notices that carry no count.
 */
public class RedNumberDotRadioButton extends RadioButton {
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean noticeDot;

    public RedNumberDotRadioButton(Context context) {
        this(context, null);
    }

    public RedNumberDotRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint.setColor(Color.RED);
    }

    public void showNoticeDot() {
        noticeDot = true;
        invalidate();
    }

    public void hideNoticeDot() {
        noticeDot = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (noticeDot) {
            float radius = 4 * getResources().getDisplayMetrics().density;
            canvas.drawCircle(getWidth() / 2f + 3 * radius, 2 * radius, radius, dotPaint);
        }
    }
}
