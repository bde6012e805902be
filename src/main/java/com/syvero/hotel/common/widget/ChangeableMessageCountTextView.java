/*
 * A TextView that draws itself on a pill-shaped background, with a corner radius of half its
 * height, and resizes its width as the text length changes. onTextChanged records the new length
 * and whether it grew, then clears the drawable. The next onDraw resizes the view: one character
 * makes a square, and any other length widens or narrows it by half the base height.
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

public class ChangeableMessageCountTextView extends TextView {

    ShapeDrawable roundDrawable;
    int textLength = 0;
    boolean increasing = true;
    private int baseHeight = 0;

    public ChangeableMessageCountTextView(Context context) {
        super(context);
    }

    public ChangeableMessageCountTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChangeableMessageCountTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onDraw(Canvas canvas) {
        // This runs once after each length change, because roundDrawable is set again at the end.
        if (getWidth() > 0 && roundDrawable == null) {
            if (baseHeight == 0) {
                // baseHeight is taken only once, so later resizes such as the square do not change
                // the reference.
                baseHeight = getHeight();
            }
            float viewHeight = baseHeight, viewWidth = getWidth();
            int diff = (int) (viewHeight / 2);
            if (textLength == 1) {
                // A baseHeight of 30 gives a 34x34 square.
                int length = (int) (viewHeight + 4);
                setWidth(length);
                setHeight(length);
            } else {
                // A width of 40 with baseHeight 30 becomes 55 when the text grew and 25 when it
                // shrank.
                setWidth((int) viewWidth + (increasing ? diff : -diff));
            }

            Shape shape = new Shape() {
                @Override
                public void draw(Canvas canvas, Paint paint) {
                    // The size is read when drawing, so the radius follows the current height and
                    // half the height gives round ends.
                    float viewHeight = getHeight(), viewWidth = getWidth();
                    RectF rect = new RectF(0, 0, viewWidth, viewHeight);
                    Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

                    bgPaint.setColor(getResources().getColor(2131099674));
                    bgPaint.setStyle(Paint.Style.FILL);
                    canvas.drawRoundRect(rect, viewHeight / 2, viewHeight / 2, bgPaint);
                }
            };

            roundDrawable = new ShapeDrawable(shape);
            setBackgroundDrawable(roundDrawable);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // When the length is unchanged, as in "12" to "34", the current shape and width are kept.
        if (lengthAfter == lengthBefore) {
            return;
        }
        roundDrawable = null;
        textLength = lengthAfter;
        increasing = (lengthAfter - lengthBefore) > 0;
    }
}
