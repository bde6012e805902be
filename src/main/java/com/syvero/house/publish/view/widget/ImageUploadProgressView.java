package com.syvero.house.publish.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The veil over a photo while it uploads: the part not yet sent stays dark, from the top down,
 * and the sent share (setProgressRate, 0 to 1) shows as a percentage in the middle.
 */
public class ImageUploadProgressView extends View {

    private final Paint veil = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progressRate;

    public ImageUploadProgressView(Context context) {
        this(context, null);
    }

    public ImageUploadProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        veil.setColor(Color.parseColor("#99000000"));
        text.setColor(Color.WHITE);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setProgressRate(float progressRate) {
        this.progressRate = Math.max(0f, Math.min(1f, progressRate));
        invalidate();
    }

    public float getProgressRate() {
        return progressRate;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        canvas.drawRect(0, 0, w, h * (1f - progressRate), veil);
        canvas.drawText(Math.round(progressRate * 100) + "%", w / 2f, h / 2f, text);
    }
}
