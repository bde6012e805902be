package com.syvero.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The column of a page whose header image zooms when the content is pulled down. It holds its
 * children in order; the zoom settings are kept for the pull gesture, which this plain form leaves out.
 */
public class PullZoomView extends LinearLayout {

    private boolean parallax;
    private boolean zoomEnable;
    private float sensitive;
    private int zoomTime;

    public PullZoomView(Context context) {
        this(context, null);
    }

    public PullZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setIsParallax(boolean parallax) {
        this.parallax = parallax;
    }

    public void setIsZoomEnable(boolean zoomEnable) {
        this.zoomEnable = zoomEnable;
    }

    public void setSensitive(float sensitive) {
        this.sensitive = sensitive;
    }

    public void setZoomTime(int zoomTime) {
        this.zoomTime = zoomTime;
    }
}
