/*
 * Draws the image through a circular clip centred in the view, with half the smaller side as the
 * radius; for 120 by 80 pixels that is centre (60, 40), radius 40.
 */
package com.raltalia.android.shortrent.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image cut to a circle (user and landlord avatars).
 */
public class ImageViewCircled extends ImageView {

    private final Path clipPath = new Path();

    public ImageViewCircled(Context context) {
        super(context);
    }

    public ImageViewCircled(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on every draw so the circle follows any size change; save and
        // restore keep the clip to this image's drawing only.
        clipPath.reset();
        clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
