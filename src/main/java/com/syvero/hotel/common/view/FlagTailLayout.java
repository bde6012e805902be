package com.syvero.hotel.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A plain frame that a share panel uses for its parts (the mask behind it, the cancel bar) so
 * that taps on them can close the panel. A paint colour, once set, draws a hairline along its top.
 */
public class FlagTailLayout extends FrameLayout {

    public FlagTailLayout(Context context) {
        super(context);
    }

    public FlagTailLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private Paint linePaint;

    public void setPaintColor(int color) {
        if (linePaint == null) {
            linePaint = new Paint();
            setWillNotDraw(false);
        }
        linePaint.setColor(color);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (linePaint != null) {
            canvas.drawRect(0, 0, getWidth(), Math.max(1f, getResources().getDisplayMetrics().density / 2), linePaint);
        }
    }
}
