/*
 * List view whose height grows to fit every item instead of scrolling inside itself.
 */
package com.syvero.hotel.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class NoBarListView extends ListView {


    public NoBarListView(Context context) {
        super(context);
    }

    public NoBarListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoBarListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry, since its top two
        // bits hold the mode; under AT_MOST the list measures all items and takes their full
        // height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }


}
