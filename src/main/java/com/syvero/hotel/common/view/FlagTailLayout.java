package com.syvero.hotel.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A plain frame that a share panel uses for its parts (the mask behind it, the cancel bar) so
 * that taps on them can close the panel.
 */
public class FlagTailLayout extends FrameLayout {

    public FlagTailLayout(Context context) {
        super(context);
    }

    public FlagTailLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
