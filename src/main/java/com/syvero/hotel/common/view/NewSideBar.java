/*
 * Draws a vertical strip of section titles, A to Z unless replaced, and turns touches on it into
 * section picks. The view's height is split into equal bands, one per title. onDraw places each
 * title at the bottom of its band, and onTouchEvent maps the touch's y to the same band. A
 * registered listener hears every band touched while the finger is down, then one release call
 * when the gesture ends. The background switches between a pressed drawable and transparent to
 * match.
 */
package com.syvero.hotel.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.syvero.hotel.R;

public class NewSideBar extends View {


    private Paint paint;
    private OnSectionChangeListener listener;
    /**
     * Starts as the shared default array; setSectionTitles stores the caller's array reference as
     * given, so later changes to that array show up here.
     */
    private String[] sectionTitles =DEFAULT_SECTION_TITLES;
    static final String[] DEFAULT_SECTION_TITLES={"A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z"};
    public NewSideBar(Context context) {
        super(context);
        initPaint();
    }

    public NewSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public NewSideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(0xFF858C94);
        // 14 sp is converted to pixels for the current screen density, because Paint text size is
        // in pixels.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        // Centered alignment makes the x passed to drawText the middle of each title, so onDraw
        // can pass half the width.
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setSectionTitles(String[] sectionTitles) {
        this.sectionTitles = sectionTitles;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        int y = (int) event.getY();
        // Band height is the view height divided by the title count, with both divisors clamped to
        // at least 1 to avoid division by zero; e.g. height 520 with 26 titles gives 20 px bands,
        // so y 45 selects index 2, "C".
        int index = y / Math.max(1, getMeasuredHeight() / Math.max(1, sectionTitles.length));
        // Touches dragged below the last band are pinned to the last entry, and negative indexes
        // to the first; with no titles the index becomes -1, which the length check below keeps
        // from being used.
        if (index >= sectionTitles.length) {
            index = sectionTitles.length - 1;
        } else if (index < 0) {
            index = 0;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setBackgroundResource(R.drawable.touxiang_pressed);
                if (listener != null && sectionTitles.length > 0) {
                    listener.onSectionSelected(sectionTitles[index], index);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(Color.TRANSPARENT);
                if (listener != null) {
                    listener.onSectionReleased();
                }
                break;
        }
        // Always consuming the event keeps the move, up and cancel events of the same gesture
        // coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float x = getMeasuredWidth() / 2;
        if (sectionTitles.length > 0) {
            float stepY = getMeasuredHeight() / sectionTitles.length;
            float posY = 0;
            // Baselines fall at stepY, 2*stepY and so on, so the last title sits on the bottom
            // edge; 520 px and 26 titles put them at 20, 40, ..., 520.
            for (String sectionTitle : sectionTitles) {
                posY += stepY;
                canvas.drawText(sectionTitle, x, posY, paint);
            }
        }
        invalidate();
    }

    public void setOnSectionChangeListener(OnSectionChangeListener listener) {
        this.listener = listener;
    }


    public interface OnSectionChangeListener {
        void onSectionSelected(String title, int index);

        void onSectionReleased();
    }
}
