/*
 * Draws three dots across the middle of the layout, on top of its children, and makes them pulse.
 * A repeating ValueAnimator sends a 0..1 progress value to each frame. Radius and alpha are
 * blended between their minimum and maximum from that value. The two outer dots move opposite to
 * the centre dot, so one pair grows while the other shrinks. Call start() to begin and stop() to
 * end. Detaching from the window stops the animation, and reattaching restarts it if it was
 * running.
 */
package com.syvero.hotel.paylibrary.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import unnamed.DensityUtil;

/**
 * 基本动画
 */
public class CircleLoadingView extends RelativeLayout {

    private Paint paint;
    private int paintColor = Color.WHITE;

    /**
     * Measured size, stored by onMeasure; drawing uses half of it as the centre of the row.
     */
    protected int viewWidth = 0;
    protected int viewHeight = 0;

    /**
     * The sizes are in pixels. They are converted from dp by initSizes or setParams.
     */
    private int maxRadius;
    private int minRadius;
    private int gap;
    private int duration = 1000;
    /**
     * Lowest alpha fraction, reached when a dot is at its minimum radius.
     */
    private float minAlpha = 0.3F;

    /**
     * progress is the animator's current value, from 0 to 1. reverse flips on each repeat so the
     * pulse swings back instead of jumping.
     */
    private float progress = 0F;
    private boolean reverse;
    private boolean running = false;
    private ValueAnimator animator = null;
    /**
     * Set on detach when the animation was running, so that onAttachedToWindow can restart it.
     */
    private boolean resumeOnAttach = false;

    public CircleLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
        initSizes(context);
    }

    /**
     * At construction all three sizes are still zero, so the 14 dp, 5 dp and 12 dp defaults are
     * used.
     */
    private void initSizes(Context context) {
        if (maxRadius == 0) {
            maxRadius = DensityUtil.dp2px(context, 14);
        }
        if (minRadius == 0) {
            minRadius = DensityUtil.dp2px(context, 5);
        }
        if (gap == 0) {
            gap = DensityUtil.dp2px(context, 12);
        }
    }

    /**
     * Takes dp values and overwrites the defaults. Nothing is redrawn here; the new sizes appear
     * on the next frame.
     */
    public void setParams(Context context, int mR, int miR, int gp) {
        maxRadius = DensityUtil.dp2px(context, mR);
        minRadius = DensityUtil.dp2px(context, miR);
        gap = DensityUtil.dp2px(context, gp);
    }

    public void setPaintColor(int paintColor) {
        this.paintColor = paintColor;
        if (paint != null) {
            paint.setColor(this.paintColor);
        }
    }

    /**
     * 画笔初始化
     */
    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(paintColor);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the dots are painted over them.
        super.dispatchDraw(canvas);
        drawCircles(canvas);//绘制圆
    }

    private void drawCircles(Canvas canvas) {
        if (running) {
            int xCenter = viewWidth / 2;
            int yCenter = viewHeight / 2;
            // Example: progress 0.25 with reverse false gives an outer phase of 0.75 and a centre
            // phase of 0.25. With radii 14 and 5 and alpha floor 0.3, the outer radius is 11.75
            // and the outer alpha is 0.825, which is 210 of 255.
            float oneProgress = reverse ? progress : 1 - progress;
            float twoProgress = reverse ? 1 - progress : progress;
            float alphaO = oneProgress + (1 - oneProgress) * minAlpha;
            float alphaT = twoProgress + (1 - twoProgress) * minAlpha;
            float rO = oneProgress * maxRadius + (1 - oneProgress) * minRadius;
            float rT = twoProgress * maxRadius + (1 - twoProgress) * minRadius;
            paint.setAlpha((int) (alphaO * 255));
            // Outer centres sit 2*maxRadius+gap from the middle, so the gap between dot edges
            // stays even when two dots are at the maximum radius.
            canvas.drawCircle(xCenter - 2 * maxRadius - gap, yCenter, rO, paint);
            canvas.drawCircle(xCenter + 2 * maxRadius + gap, yCenter, rO, paint);
            paint.setAlpha((int) (alphaT * 255));
            canvas.drawCircle(xCenter, yCenter, rT, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }

    public void start() {
        // Any earlier animator is stopped first, then a new one with fresh listeners replaces it.
        stop();
        createAnimator(0, 1, duration);
    }

    public void stop() {
        if (animator != null) {
            // The repeat count is set to 0 before cancel and end, so the infinite repeat cannot
            // restart it. The cancel callback sets running to false, and the next draw then skips
            // the dots.
            clearAnimation();
            progress = 0;
            reverse = false;
            animator.setRepeatCount(0);
            animator.cancel();
            animator.end();
        }
    }

    /**
     * Runs linearly from s to e and repeats without end in RESTART mode. Each restart jumps back
     * to s, but reverse flips at the same moment. For example, progress 1 with reverse false and
     * progress 0 with reverse true both give an outer phase of 0, so the dots move without a jump.
     */
    private ValueAnimator createAnimator(float s, float e, long time) {
        animator = ValueAnimator.ofFloat(s, e);
        animator.setDuration(time);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Stores the value and requests a redraw, which calls dispatchDraw again with the
                // new progress.
                progress = (float) animator.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                running = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                running = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
                reverse = !reverse;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Circles are drawn only while running is true. This callback sets it, and cancel
                // or end clears it.
                running = true;
            }
        });
        if (!animator.isRunning()) {
            animator.start();
        }
        return animator;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (resumeOnAttach) {
            resumeOnAttach = false;
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Recorded before stop(), because stop() cancels the animator and it then no longer
        // reports running.
        resumeOnAttach = animator != null && animator.isRunning();
        stop();
        super.onDetachedFromWindow();
    }

    public ValueAnimator getValueAnimator() {
        // Returns null until start() has been called once.
        return animator;
    }
}
