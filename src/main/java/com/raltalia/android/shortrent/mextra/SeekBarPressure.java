package com.raltalia.android.shortrent.mextra;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The price slider of the filter screens: a track with a low and a high thumb. Positions are set
 * in percent of the track (0..100, setProgressLow/High); a drag moves the nearer thumb and reports
 * both ends as prices, ten per percent (0..1000, the callers label 1000 as "1000+"), with the
 * thumbs' pixel offsets. The low thumb never passes the high one.
 */
public class SeekBarPressure extends View {

    public interface OnSeekBarChangeListener {
        void onProgressBefore();

        void onProgressChanged(SeekBarPressure seekBar, double progressLow, double progressHigh,
                double mOffsetLow, double mOffsetHigh);

        void onProgressAfter();
    }

    private static final double MAX = 100;
    private static final double PRICE_PER_STEP = 10;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private double progressLow = 0;
    private double progressHigh = MAX;
    private boolean movingLow;
    private OnSeekBarChangeListener listener;

    public SeekBarPressure(Context context) {
        this(context, null);
    }

    public SeekBarPressure(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(2 * density);
        selectedPaint.setColor(0xFFFF7E00);
        selectedPaint.setStrokeWidth(3 * density);
        thumbPaint.setColor(0xFFFF7E00);
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    /** Puts the low thumb at the given percent of the track (clamped to 0..high). */
    public void setProgressLow(double progress) {
        progressLow = Math.max(0, Math.min(progress, progressHigh));
        invalidate();
    }

    /** Puts the high thumb at the given percent of the track (clamped to low..100). */
    public void setProgressHigh(double progress) {
        progressHigh = Math.min(MAX, Math.max(progress, progressLow));
        invalidate();
    }

    private float radius() {
        return 10 * density;
    }

    private float trackWidth() {
        return Math.max(1, getWidth() - 2 * radius());
    }

    private float offsetOf(double progress) {
        return (float) (radius() + trackWidth() * progress / MAX);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = (int) (2 * radius() + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        canvas.drawLine(radius(), y, getWidth() - radius(), y, linePaint);
        float low = offsetOf(progressLow), high = offsetOf(progressHigh);
        canvas.drawLine(low, y, high, y, selectedPaint);
        canvas.drawCircle(low, y, radius(), thumbPaint);
        canvas.drawCircle(high, y, radius(), thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        double progress = Math.max(0, Math.min(MAX, (event.getX() - radius()) * MAX / trackWidth()));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                movingLow = Math.abs(progress - progressLow) <= Math.abs(progress - progressHigh)
                        && !(progressLow == progressHigh && progress > progressHigh);
                if (listener != null) {
                    listener.onProgressBefore();
                }
                // fall through: a tap moves the thumb too
            case MotionEvent.ACTION_MOVE:
                if (movingLow) {
                    progressLow = Math.min(progress, progressHigh);
                } else {
                    progressHigh = Math.max(progress, progressLow);
                }
                invalidate();
                if (listener != null) {
                    listener.onProgressChanged(this, Math.round(progressLow) * PRICE_PER_STEP,
                            Math.round(progressHigh) * PRICE_PER_STEP, offsetOf(progressLow), offsetOf(progressHigh));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onProgressAfter();
                }
                return true;
            default:
                return true;
        }
    }
}
