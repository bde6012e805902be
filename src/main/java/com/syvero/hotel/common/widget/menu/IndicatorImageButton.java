/*
 * Draws a red anti-aliased dot over the button's image while a flag is set. setIndicatorVisible
 * and its alias showRedDot change the flag, and onDraw reads it.
 */
package com.syvero.hotel.common.widget.menu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageButton;

/** Image button that draws a small red dot at its top right corner while its indicator is on. */
public class IndicatorImageButton extends ImageButton {

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean indicatorVisible;

    public IndicatorImageButton(Context context) {
        this(context, null);
    }

    public IndicatorImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint.setColor(Color.RED);
    }

    public void setIndicatorVisible(boolean visible) {
        // Redraws only when the flag actually changes.
        if (indicatorVisible != visible) {
            indicatorVisible = visible;
            invalidate();
        }
    }

    public void showRedDot(boolean show) {
        setIndicatorVisible(show);
    }

    public boolean isIndicatorVisible() {
        return indicatorVisible;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indicatorVisible) {
            float radius = 4 * getResources().getDisplayMetrics().density;
            // The radius is 4dp in pixels, for example 8 at density 2. The centre sits one radius
            // in from the right and top padding, so with width 100 and right padding 10 it lands
            // at x 82, and the dot touches the padded top right corner.
            canvas.drawCircle(getWidth() - getPaddingRight() - radius, getPaddingTop() + radius, radius, dotPaint);
        }
    }
}
