package com.syvero.hotel.model;

import java.io.Serializable;

/**
 * Where the tapped picture stands on the screen (pixels, window coordinates): the image browser
 * opens from this rectangle and closes back into it.
 */
public class ImageBrowserInfo implements Serializable {
    static final long serialVersionUID = 1L;
    private final float x;
    private final float y;
    private final float viewWidth;
    private final float viewHeight;

    public ImageBrowserInfo(float x, float y, float viewWidth, float viewHeight) {
        this.x = x;
        this.y = y;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getViewWidth() {
        return viewWidth;
    }

    public float getViewHeight() {
        return viewHeight;
    }
}
