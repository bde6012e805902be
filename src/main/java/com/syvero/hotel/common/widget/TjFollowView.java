package com.syvero.hotel.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/** The follow (favourite) button at the right of the transforming header. */
public class TjFollowView extends ImageButton {

    public TjFollowView(Context context) {
        super(context);
    }

    public TjFollowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
