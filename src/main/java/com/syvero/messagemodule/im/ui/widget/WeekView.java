/*
 * Draws one row of weekday labels with a white line under them. init sets up the paints once and
 * measures the first label. onMeasure uses that height, onSizeChanged records the final size, and
 * onDraw places seven labels in equal columns, starting at firstDayOfWeek.
 */
package com.syvero.messagemodule.im.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import java.util.Calendar;
import java.util.Locale;

import unnamed.AppResources;

/**
 * 顶部星期view
 */
public class WeekView extends View {

    private Paint textPaint;
    private Paint linePaint;
    private Calendar calendar;

    /**
     * Static, so all instances share it, and each instance's init overwrites it.
     */
    protected static int textSize;
    private float dayTextWidth;
    private int dayTextHeight;
    private int textColor;
    private String fontFamily;
    private int viewWidth;
    private int viewHeight;

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, since SUNDAY is 1.
     */
    private String[] dayNames = new String[]{"日", "一", "二", "三", "四", "五", "六"};

    protected int firstDayOfWeek = Calendar.SUNDAY;

    public WeekView(Context context) {
        super(context);
        init();
    }

    public WeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WeekView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawWeek(canvas);
    }

    private void init() {
        calendar = Calendar.getInstance();
        fontFamily = getResources().getString(AppResources.string.sans_serif);
        textColor = getResources().getColor(AppResources.color.week_text_color);
        textSize = getResources().getDimensionPixelSize(AppResources.dimen.text_size_week);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setTypeface(Typeface.create(fontFamily, Typeface.NORMAL));
        // The first label's width and height are used to place every label.
        dayTextWidth = textPaint.measureText(dayNames[0]);
        Rect rect = new Rect();
        textPaint.getTextBounds(dayNames[0], 0, dayNames[0].length(), rect);
        dayTextHeight = rect.height();

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(2);
        linePaint.setColor(0xffffffff);
        linePaint.setStyle(Paint.Style.FILL);
    }

    private void drawWeek(Canvas canvas) {
        // The baseline sits half the text height below the vertical center: h=60 and text height
        // 20 give y=40.
        int y = dayTextHeight / 2 + viewHeight / 2;

        // A column is two of these units wide, so column i is centered at (2i+1) units: width 700
        // gives centers 50 through 650.
        int month_view_day_width = viewWidth / 14;
        int halfTextWidth = (int) (dayTextWidth / 2);

        for (int i = 0; i < 7; i++) {
            // With SUNDAY (1) and i=6 this is 0; reading DAY_OF_WEEK back from the default lenient
            // Calendar turns it into Saturday (7), which keeps the array index in range.
            int index = (firstDayOfWeek + i) % 7;
            calendar.set(Calendar.DAY_OF_WEEK, index);
            String dayStr = dayNames[calendar.get(Calendar.DAY_OF_WEEK) - 1];
            int x = (i * 2 + 1) * month_view_day_width - halfTextWidth;

            canvas.drawText(dayStr.toUpperCase(Locale.getDefault()), x, y, textPaint);
        }
        // The line spans the full width, 40 pixels below the baseline.
        float lineY = y + 40;
        canvas.drawLine(0, lineY, getWidth(), lineY, linePaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Both values stay 0 until the first size change, and drawWeek uses them.
        viewWidth = w;
        viewHeight = h;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The width comes from the spec whatever its mode, and the height is the text height plus
        // 40 pixels.
        setMeasuredDimension(width, dayTextHeight + 40);
    }
}
