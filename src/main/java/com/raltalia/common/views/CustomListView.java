package com.raltalia.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The city dialogs' list: a list that takes the height of all its rows, up to what its parent
 * allows.
 */
public class CustomListView extends ListView {

    public CustomListView(Context context) {
        super(context);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(heightMeasureSpec);
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int limit = mode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE >> 2 : size;
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(limit, MeasureSpec.AT_MOST));
    }
}
