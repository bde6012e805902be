/*
 * A single repeating animator drives the drawing. Each frame stores its value, from 0 to 1, in
 * progress and invalidates the view, and onDraw turns that one value into three circles around the
 * centre, each at its own phase, growing in radius and fading as the phase rises. The animator
 * field also serves as the on switch: onDraw draws nothing while it is null, so stopping clears it
 * and progress and redraws.
 */
package com.raltalia.android.shortrent.pages.order.smartlock.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

/**
 * Rings that spread out from the middle and fade, drawn behind the door password while it is
 * shown. startRippleAnimation starts them, stopRippleAnimation stops them.
 */
public class RippleBackground extends RelativeLayout {

    private static final int RIPPLE_COUNT = 3;
    private static final long RIPPLE_DURATION = 3000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float progress;

    public RippleBackground(Context context) {
        this(context, null);
    }

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A RelativeLayout skips onDraw by default as a ViewGroup; without this the rings would
        // never appear.
        setWillNotDraw(false);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#22BB62"));
    }

    public void startRippleAnimation() {
        // Without this guard a second call would replace the field while the first animator kept
        // running, and stop could no longer cancel that one.
        if (isRippleAnimationRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(RIPPLE_DURATION);
        // One 3000 ms period repeats until stopRippleAnimation cancels it, and linear timing makes
        // the rings grow at an even speed.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stopRippleAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        progress = 0f;
        // With animator now null, this redraw leaves the view without rings.
        invalidate();
    }

    public boolean isRippleAnimationRunning() {
        return animator != null && animator.isRunning();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animator == null) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The largest ring reaches the nearer edge: on a 300 by 200 view, maxRadius is 100.
        float maxRadius = Math.min(cx, cy);
        for (int i = 0; i < RIPPLE_COUNT; i++) {
            // each ring is a third of a period behind the one before it
            float p = (progress + (float) i / RIPPLE_COUNT) % 1f;
            // Alpha falls from 102 at phase 0 to 0 at phase 1. At progress 0.5 the phases are 0.5,
            // 0.83 and 0.17, giving radii 50, 83 and 17 on maxRadius 100 and alphas 51, 17 and
            // about 85.
            paint.setAlpha((int) (255 * (1f - p) * 0.4f));
            canvas.drawCircle(cx, cy, maxRadius * p, paint);
        }
    }
}
