package com.raltalia.android.shortrent.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Bitmap helpers of the tenant screens.
 */
public class BitmapUtils {

    /**
     * A snapshot of the view as it is drawn now, at its size; a view not laid out yet gives null.
     */
    public static Bitmap convertViewToBitmap(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
