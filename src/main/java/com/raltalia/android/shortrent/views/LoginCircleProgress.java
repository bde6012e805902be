/*
 * Runs a countdown in seconds on a main-thread handler. startCartoom sets total and left. tick,
 * posted once a second, lowers left, writes it into the label given to setText and redraws; it
 * then posts itself again, or calls the listener once left is no longer above zero. onDraw turns
 * left / total into a shrinking arc, and both stopCartoom and detaching from the window cancel the
 * pending tick.
 */
package com.raltalia.android.shortrent.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.raltalia.android.shortrent.modules.user.control.LoginCircleProgressControl;

/**
 * The countdown ring beside "send code": startCartoom(seconds) draws an arc that shrinks once a
 * second, writes the seconds left into the given label, and when the time is up tells the
 * listener, which shows the send button again.
 */
public class LoginCircleProgress extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int total;
    private int left;
    private TextView tvTime;
    private LoginCircleProgressControl.DisplayViewListener listener;

    /**
     * With startCartoom(0), the first tick still runs after a second; it makes left -1 and calls
     * the listener straight away.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            left--;
            showLeft();
            invalidate();
            if (left > 0) {
                handler.postDelayed(this, 1000);
            } else if (listener != null) {
                listener.displayView();
            }
        }
    };

    public LoginCircleProgress(Context context) {
        this(context, null);
    }

    public LoginCircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        paint.setColor(Color.parseColor("#17BD88"));
    }

    public void startCartoom(int seconds) {
        // Drops any tick still pending, so restarting in mid-count does not leave two ticks
        // running at twice the speed.
        handler.removeCallbacks(tick);
        total = seconds;
        left = seconds;
        showLeft();
        invalidate();
        handler.postDelayed(tick, 1000);
    }

    /**
     * Stops without calling the listener; the arc disappears because onDraw skips drawing once
     * left is 0.
     */
    public void stopCartoom() {
        handler.removeCallbacks(tick);
        left = 0;
        invalidate();
    }

    public void setDisplayViewListener(LoginCircleProgressControl.DisplayViewListener listener) {
        this.listener = listener;
    }

    public void setText(TextView tvTime) {
        this.tvTime = tvTime;
        showLeft();
    }

    private void showLeft() {
        if (tvTime != null) {
            tvTime.setText(String.valueOf(left));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // No tick may run after the view leaves its window, nor fire the listener for a screen
        // that is gone.
        handler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (total <= 0 || left <= 0) {
            return;
        }
        // Insetting by half the stroke width keeps the stroke inside the view. The arc starts at
        // the top (-90 degrees) and sweeps clockwise 360 * left / total degrees, so total 60 and
        // left 15 give a quarter circle.
        float inset = paint.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(oval, -90, 360f * left / total, false, paint);
    }
}
