package com.syvero.tav.exposure;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list view of the behaviour log's exposure counting. The app reports no exposures of its own,
 * so it is a plain ListView.
 */
public class TAVShowCountListView extends ListView {

    public TAVShowCountListView(Context context) {
        super(context);
    }

    public TAVShowCountListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
