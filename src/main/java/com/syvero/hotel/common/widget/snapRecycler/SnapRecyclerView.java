package com.syvero.hotel.common.widget.snapRecycler;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A horizontal list that, when a fling or drag ends, settles with the nearest item aligned
 * (LinearSnapHelper). Its callers set no layout manager: it lays its items out in a row.
 */
public class SnapRecyclerView extends RecyclerView {

    public SnapRecyclerView(Context context) {
        this(context, null);
    }

    public SnapRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SnapRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        new LinearSnapHelper().attachToRecyclerView(this);
    }
}
