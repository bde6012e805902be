/*
 * Packs its visible children onto lines in child order, starting a new line when the next child
 * would pass the available width. horizontalSpacing sits between neighbours and verticalSpacing
 * between lines. onMeasure counts the lines into the lines field and sizes the view from them.
 * onLayout repeats the same packing against the final width, places each child and then reports
 * the count to the listener. GONE children take no space, and children past maxLines get no room.
 */
package com.raltalia.android.shortrent.mextra;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and wraps to a new line when the next child does not fit,
 * with the given spacing between children and between lines. After each layout the listener hears
 * how many lines the children take.
 */
public class FlowLayout extends ViewGroup {

    /**
     * Receives the line count from the measure pass after each layout.
     */
    public interface OnDrawAfterListener {
        void callback(int lineNum);
    }

    private int horizontalSpacing;
    private int verticalSpacing;
    /**
     * Written by onMeasure and read by getLines and by onLayout for the listener. The count
     * reported after a layout is therefore the one from the measure pass before it.
     */
    private int lines;
    /**
     * Integer.MAX_VALUE until setMaxLines is called, so by default no child is cut off.
     */
    private int maxLines = Integer.MAX_VALUE;
    private OnDrawAfterListener onAfterListener;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        requestLayout();
    }

    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
        requestLayout();
    }

    /** The number of lines the children took at the last measure. */
    public int getLines() {
        return lines;
    }

    /** Children that would start a line past maxLines are left out of the layout. */
    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        requestLayout();
    }

    public void setOnAfterListener(OnDrawAfterListener listener) {
        this.onAfterListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int available = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int lineHeight = 0;
        int height = 0;
        int widest = 0;
        int lineCount = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            if (lineCount == 0) {
                lineCount = 1;
            } else if (x + w > available) {
                // When a wrap would open line maxLines+1 the loop stops. Later children are then
                // not measured and add neither width nor height.
                if (lineCount >= maxLines) {
                    break;
                }
                lineCount++;
                height += lineHeight + verticalSpacing;
                x = 0;
                lineHeight = 0;
            }
            widest = Math.max(widest, x + w);
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            x += w + horizontalSpacing;
        }
        lines = lineCount;
        height += lineHeight;
        // An EXACTLY width is taken as given. Otherwise the widest line plus padding goes through
        // resolveSize, which caps it under AT_MOST.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Packs again with the same rules as onMeasure, but against the width the view was laid
        // out at. Lines are counted from 1 here.
        int available = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = getPaddingTop();
        int lineHeight = 0;
        boolean first = true;
        int line = 1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Children past maxLines get a zero rectangle at the origin. They keep their place in
            // the child list but draw nothing.
            if (line > maxLines) {
                child.layout(0, 0, 0, 0);
                continue;
            }
            if (!first && x + w > available) {
                if (++line > maxLines) {
                    child.layout(0, 0, 0, 0);
                    continue;
                }
                y += lineHeight + verticalSpacing;
                x = 0;
                lineHeight = 0;
            }
            first = false;
            child.layout(getPaddingLeft() + x, y, getPaddingLeft() + x + w, y + h);
            x += w + horizontalSpacing;
            lineHeight = Math.max(lineHeight, h);
        }
        // Called on every layout pass, even when nothing changed, with the count from the last
        // measure.
        if (onAfterListener != null) {
            onAfterListener.callback(lines);
        }
    }
}
