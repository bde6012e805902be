package com.syvero.hotel.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.syvero.hotel.common.view.NoBarListView;

/** The NoBarListView role under another name: a list that shows all its rows inside a scrolling page. */
public class ListViewES extends NoBarListView {

    public ListViewES(Context context) {
        super(context);
    }

    public ListViewES(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
