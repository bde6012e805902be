package com.syvero.widget.sectionListView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** The list of a sectioned adapter (a letter index beside it, rows grouped under headers). */
public class AmazingListView extends ListView {

    public AmazingListView(Context context) {
        super(context);
    }

    public AmazingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
