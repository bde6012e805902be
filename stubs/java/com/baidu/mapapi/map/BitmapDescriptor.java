package com.baidu.mapapi.map;

import android.graphics.Bitmap;

/**
 * Stand-in for a Baidu map icon (outside code, not served): the bitmap a marker shows.
 */
public class BitmapDescriptor {

    private Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void recycle() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
    }
}
