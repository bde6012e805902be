package com.syvero.merchantcenter.report.v.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A radar chart: count axes from the centre, a web of rings, each axis titled, and the data as a
 * filled polygon, each value scaled against the maximum value.
 */
public class RadarView extends View {

    private static final int RINGS = 4;

    private int count;
    private List<Double> data = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private float maxValue = 100f;

    private final Paint webPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webPaint.setStyle(Paint.Style.STROKE);
        webPaint.setColor(Color.LTGRAY);
        valuePaint.setStyle(Paint.Style.FILL);
        valuePaint.setColor(0x8033B5E5);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setCount(int count) {
        this.count = count;
        invalidate();
    }

    public void setData(List<Double> data) {
        this.data = data;
        invalidate();
    }

    public void setTitles(ArrayList<String> titles) {
        this.titles = titles;
        invalidate();
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count < 3) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) - textPaint.getTextSize() * 2;
        if (radius <= 0) {
            return;
        }
        double step = 2 * Math.PI / count;
        for (int ring = 1; ring <= RINGS; ring++) {
            canvas.drawPath(polygon(cx, cy, radius * ring / RINGS, step, null), webPaint);
        }
        for (int i = 0; i < count; i++) {
            double angle = i * step - Math.PI / 2;
            float x = (float) (cx + radius * Math.cos(angle));
            float y = (float) (cy + radius * Math.sin(angle));
            canvas.drawLine(cx, cy, x, y, webPaint);
            if (titles != null && i < titles.size()) {
                float tx = (float) (cx + (radius + textPaint.getTextSize()) * Math.cos(angle));
                float ty = (float) (cy + (radius + textPaint.getTextSize()) * Math.sin(angle));
                canvas.drawText(titles.get(i), tx, ty + textPaint.getTextSize() / 3, textPaint);
            }
        }
        if (data != null && maxValue > 0) {
            canvas.drawPath(polygon(cx, cy, radius, step, data), valuePaint);
        }
    }

    private Path polygon(float cx, float cy, float radius, double step, List<Double> values) {
        Path path = new Path();
        for (int i = 0; i < count; i++) {
            float r = radius;
            if (values != null) {
                double value = i < values.size() && values.get(i) != null ? values.get(i) : 0;
                r = (float) (radius * Math.min(value, maxValue) / maxValue);
            }
            double angle = i * step - Math.PI / 2;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        return path;
    }
}
