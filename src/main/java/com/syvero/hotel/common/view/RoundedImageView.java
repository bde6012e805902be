/*
 * Draws its image through a rounded-rectangle clip. The path is rebuilt from the current size on
 * each draw, and the clip is restored afterwards so that it doesn't reach anything drawn later on
 * the same canvas.
 */
package com.syvero.hotel.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image clipped to rounded corners (house pictures on the syvero home, cards and order pages).
 * RatioImageView extends it to keep a width/height ratio.
 */
public class RoundedImageView extends ImageView {

    private static final float DEFAULT_RADIUS_DP = 4f;

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private float cornerRadiusPx;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Turns 4 dp into pixels; at a density of 3 that is 12 px on each corner.
        cornerRadiusPx = DEFAULT_RADIUS_DP * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of zero or less skips the clip and draws the image plainly.
        if (cornerRadiusPx <= 0) {
            super.onDraw(canvas);
            return;
        }
        // Uses the current size on every draw, so the corners follow any resize.
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, cornerRadiusPx, cornerRadiusPx, Path.Direction.CW);
        // Saving first and restoring to that count removes the clip once the image is drawn.
        int saved = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(saved);
    }
}
