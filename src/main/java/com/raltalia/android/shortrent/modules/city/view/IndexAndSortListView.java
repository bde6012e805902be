package com.raltalia.android.shortrent.modules.city.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The city index list: a list whose adapter gives sections by letter, so fast scrolling jumps
 * from section to section.
 */
public class IndexAndSortListView extends ListView {

    public IndexAndSortListView(Context context) {
        super(context);
    }

    public IndexAndSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
