/*
 * Draws a single triangle filling the view's bounds, pointing up, down, left or right, in one
 * colour and either filled or outlined. init reads colour, direction, fill and stroke width from
 * XML attributes when present, then configures the one Paint through updatePaint. onDraw builds a
 * fresh path from the current size on every draw. There are no setters, so the look is fixed once
 * construction ends.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import unnamed.R;

/**
 * 三角形view
 */
public class TJTriangleView extends View {
    int viewWidth;
    int viewHeight;
    Paint paint;
    /**
     * 0 points up, 1 down, 2 left and 3 right, as handled in buildPath; any other value builds an
     * empty path and draws nothing.
     */
    private int direction = 0;
    private int color = 0xFFFFFFFF;
    private int strokeWidth = 2;
    /**
     * Defaults to false for views created in code, while the XML path defaults it to true when the
     * attribute is absent.
     */
    private boolean filled;

    public TJTriangleView(Context context) {
        super(context);
        init(context, null);
    }

    public TJTriangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TJTriangleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        paint = new Paint();
        if (attrs!=null){
            TypedArray tpa = context.obtainStyledAttributes(attrs, R.styleable.tj_TriangleView);
            // Attributes are read by index into the styleable array: 0 is colour, 1 direction, 2
            // filled and 3 stroke width.
            color = tpa.getColor(0, 0xFFFFFFFF);
            filled = tpa.getBoolean(2, true);
            strokeWidth = tpa.getInt(3, 2);
            direction = tpa.getInt(1, 0);
            tpa.recycle();
        }
        updatePaint();
    }

    private void updatePaint() {
        paint.setAntiAlias(true);
        paint.setColor(color);
        if (filled) {
            paint.setStyle(Paint.Style.FILL);
        } else {
            paint.setStyle(Paint.Style.STROKE);
        }
        // The stroke width only shows in STROKE style; a filled triangle is drawn without an
        // outline, so the width has no visible effect.
        paint.setStrokeWidth(strokeWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawing is skipped until the view has a non-zero size, so no path is built before
        // layout.
        if (getWidth()>0 && getHeight()>0){
            viewWidth = getWidth();
            viewHeight = getHeight();
            canvas.drawPath(buildPath(viewWidth, viewHeight), paint);
        }
    }

    private Path buildPath(int viewWidth, int viewHeight) {
        Path path = new Path();
        switch (direction){
            case 0: // apex at top
                path.moveTo(0,viewHeight);
                // The apex sits at the middle of the opposite edge; integer division puts it at x
                // 50 for a width of 101.
                path.lineTo(viewWidth/2,0);
                path.lineTo(viewWidth,viewHeight);
                path.lineTo(0,viewHeight);
                path.close();
                break;
            case 1: // apex at bottom
                path.moveTo(0,0);
                path.lineTo(viewWidth,0);
                path.lineTo(viewWidth/2,viewHeight);
                path.lineTo(0,0);
                path.close();
                break;
            case 2: // apex at left
                path.moveTo(viewWidth,0);
                path.lineTo(0,viewHeight/2);
                path.lineTo(viewWidth,viewHeight);
                path.lineTo(viewWidth,0);
                path.close();
                break;
            case 3: // apex at right
                path.moveTo(0,0);
                path.lineTo(viewWidth,viewHeight/2);
                path.lineTo(0,viewHeight);
                path.lineTo(0,0);
                path.close();
                break;
        }
        return path;
    }
}
