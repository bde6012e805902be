/*
 * A text view that, after its normal text drawing, can add a diagonal stroke in the text color
 * across the middle of the view. setDrawLine switches the stroke on or off.
 */
package com.raltalia.android.shortrent.pages.newcalendar.viewnew;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class LineTextView extends TextView {
    public LineTextView(Context context) {
        super(context);
        init();
    }

    public LineTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        myPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    Paint myPaint;
    private boolean isDrawLine= false;

    /**
     * 设置是否绘制斜线
     */
    public void setDrawLine(boolean isDrawLine){
        // Does not call invalidate, so the change appears on the next redraw.
        this.isDrawLine = isDrawLine;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isDrawLine) {
            int width = getWidth();
            // The stroke spans two digits' width plus 2px. In a 60px view where "23" measures
            // 18px, lineWidth is 20 and startX is 20, so the line runs from (20,5) to
            // (40,height-5).
            int lineWidth = (int) getPaint().measureText("23") + 2;
            int startX = (width - lineWidth) / 2;
            // The color is copied on each draw, so the stroke follows the current text color.
            myPaint.setColor(getPaint().getColor());
            myPaint.setStrokeWidth(2f);

            canvas.drawLine(startX, 5, startX + lineWidth, getHeight() - 5, myPaint);
        }
    }

}
