package com.raltalia.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Bitmaps read from the device's storage.
 */
public class BitmapUtils {

    /** Decodes the file at the path (a "file://" prefix is allowed); null when there is none. */
    public static Bitmap getDiskBitmap(String path) {
        if (path == null) {
            return null;
        }
        if (path.startsWith("file://")) {
            path = path.substring("file://".length());
        }
        if (!new File(path).isFile()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }
}
