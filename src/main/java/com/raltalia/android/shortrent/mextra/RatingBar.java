/*
 * setStar clamps the score into 0..5 and asks for a redraw. onDraw then draws every star shape
 * from starPath in the grey paint. Where the score reaches a star, it draws that star again in the
 * orange paint, clipped to the filled fraction of its width.
 */
package com.raltalia.android.shortrent.mextra;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Five stars showing a score out of five: whole stars filled, a part star filled in part, the
 * rest outlined.
 */
public class RatingBar extends View {

    private static final int STARS = 5;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private float star;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        fillPaint.setColor(0xFFFFA800);
        emptyPaint.setColor(0xFFDDDDDD);
    }

    /** The score, 0 to 5; values outside are clamped. */
    public void setStar(float star) {
        this.star = Math.max(0, Math.min(STARS, star));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each star is 12dp square with 2dp gaps between stars. At density 2 the view asks for
        // 24*5 + 4*4 = 136 by 24 pixels.
        int size = (int) (12 * density);
        setMeasuredDimension(resolveSize(size * STARS + (int) (2 * density) * (STARS - 1), widthMeasureSpec),
                resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Stars take their side from the actual height, while the gap stays 2dp.
        float size = getHeight();
        float gap = 2 * density;
        for (int i = 0; i < STARS; i++) {
            Path path = starPath(i * (size + gap), 0, size);
            canvas.drawPath(path, emptyPaint);
            // The fraction of star i that is filled. For a score of 3.5, star 3 gets 0.5 and is
            // clipped to its left half, and star 4 gets 0 and stays grey.
            float part = Math.max(0, Math.min(1, star - i));
            if (part > 0) {
                canvas.save();
                canvas.clipRect(i * (size + gap), 0, i * (size + gap) + size * part, size);
                canvas.drawPath(path, fillPaint);
                canvas.restore();
            }
        }
    }

    private static Path starPath(float left, float top, float size) {
        Path path = new Path();
        float cx = left + size / 2;
        float cy = top + size / 2;
        float outer = size / 2;
        // The inner points sit at 0.4 of the outer radius, which sets how deep the notches of the
        // star are.
        float inner = outer * 0.4f;
        for (int k = 0; k < 10; k++) {
            // Ten points alternate between the outer and inner radius, starting straight up and
            // stepping 36 degrees. Point 0 lands at (cx, top). The y value is subtracted because
            // canvas y grows downward.
            double angle = Math.PI / 2 + k * Math.PI / 5;
            float r = k % 2 == 0 ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy - (float) (r * Math.sin(angle));
            if (k == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        return path;
    }
}
