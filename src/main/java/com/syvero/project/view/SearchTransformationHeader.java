package com.syvero.project.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The white band behind a transparent page header: its alpha follows the page's scroll (0 clear,
 * 255 opaque), so the header turns solid as the content scrolls under it.
 */
public class SearchTransformationHeader extends FrameLayout {

    public SearchTransformationHeader(Context context) {
        super(context);
        setBackgroundAlpha(0);
    }

    public SearchTransformationHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundAlpha(0);
    }

    public void setBackgroundAlpha(int alpha) {
        setBackgroundColor(Color.argb(alpha, 255, 255, 255));
    }
}
