/*
 * GridView that reports the full height of all its rows, so it shows every item instead of
 * scrolling inside a bounded height.
 */
package com.syvero.hotel.common.widget.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class CommentGridView extends GridView {

    public CommentGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CommentGridView(Context context) {
        super(context);
    }

    @Override
    /**
     * 设置不滚动
     */
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // MeasureSpec keeps the mode in the top two bits, hence the shift; AT_MOST with this huge
        // size lets the grid measure its whole content.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
