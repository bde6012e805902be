package com.syvero.hotel.common.widget.snapRecycler;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/** A list that, when a fling or drag ends, settles with the nearest item aligned (LinearSnapHelper). */
public class SnapRecyclerView extends RecyclerView {

    public SnapRecyclerView(Context context) {
        this(context, null);
    }

    public SnapRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SnapRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        new LinearSnapHelper().attachToRecyclerView(this);
    }
}
