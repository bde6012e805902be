/*
 * Draws a count badge as a TextView with a colored background shape: either a pill whose corner
 * radius is half its height, or a circle sized to the height. The overridden setBackgroundColor
 * and setRoundBg only store state and drop the cached ShapeDrawable. The next onDraw then builds
 * and installs a new one, so the constructors' default orange color works the same way. onMeasure
 * pads the text size to give the shape room.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;
import android.widget.TextView;

import com.syvero.hotel.R;

public class MessageCountTextView extends TextView{
    /**
     * Read by the background shape each time it draws.
     */
    int bgColor;

    public MessageCountTextView(Context context) {
        super(context);
    	// This calls the overridden setBackgroundColor, so it only records bgColor. No View
    	// background exists until the first onDraw.
    	setBackgroundColor(getResources().getColor(R.color.orange_ff8000));
    }

    public MessageCountTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    	setBackgroundColor(getResources().getColor(R.color.orange_ff8000));
    }
    public MessageCountTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    	setBackgroundColor(getResources().getColor(R.color.orange_ff8000));
    }

    ShapeDrawable backgroundDrawable;

    @Override
    protected void onDraw(Canvas canvas) {
        // Built lazily, and rebuilt after either setter clears it.
        if (backgroundDrawable == null) {
            Shape shape = new Shape() {
                @Override
                public void draw(Canvas canvas, Paint paint) {
                    // Sizes come from the view itself rather than from the drawable bounds. The
                    // passed paint is ignored in favor of a new fill paint in bgColor.
                    float width = getWidth();
                    float height = getHeight();
                    Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    bgPaint.setColor(bgColor);
                    bgPaint.setStyle(Paint.Style.FILL);
                    // A corner radius of half the height gives semicircular ends. The circle sits
                    // at the left edge with diameter equal to the height, so it fills the view
                    // only when the view is square, which onMeasure produces when the text is
                    // narrower than it is tall.
                    if(!roundBg){
                        RectF oval = new RectF(0,0,width,height);
                        canvas.drawRoundRect(oval,height/2,height/2,bgPaint);
                    }else{
                        canvas.drawCircle(height/2,height/2,height/2,bgPaint);
                    }
                }
            } ;
            backgroundDrawable = new ShapeDrawable(shape) ;
            setBackgroundDrawable(backgroundDrawable);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec,
                             int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int h = getMeasuredHeight();
        int w = getMeasuredWidth();
        int space = h / 2;
        // Example: height 20 and width 12 become 24x24. Width 40 becomes 50x22, widened by half
        // the height for the pill's rounded ends.
        if (w < h) {
            setMeasuredDimension(h + 4, h + 4);

        } else {
            setMeasuredDimension(w + space, h + 2);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        bgColor = color;
        backgroundDrawable = null;

        invalidate();
    }

    private boolean roundBg;
    /**
     * 是否为圆形背景
     * **/
    public void setRoundBg(boolean roundBg) {
        this.roundBg = roundBg;
        backgroundDrawable = null;

        invalidate();
    }

}
