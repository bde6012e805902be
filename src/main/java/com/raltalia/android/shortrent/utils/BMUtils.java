/*
 * Decodes a raw resource as RGB_565, two bytes a pixel with no alpha, half the memory of
 * ARGB_8888. The resource stream is closed in every case.
 */
package com.raltalia.android.shortrent.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/**
 * Reads big pictures of the resources with less memory (RGB_565, purgeable).
 */
public class BMUtils {

    public static Bitmap readBitmap(Context context, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        InputStream in = context.getResources().openRawResource(resId);
        try {
            // decodeStream returns null when the data is not a decodable picture.
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            try {
                // A failure on close is ignored, so it never hides the decoded bitmap.
                in.close();
            } catch (java.io.IOException ignored) {
            }
        }
    }
}
