/*
 * Gives back folders inside the app's cache or files area, making each one on first use. The
 * folders without a context argument go through BaseApplication.getContext, so they need the
 * application's onCreate to have run.
 */
package com.syvero.base.core;

import android.content.Context;

import java.io.File;

/**
 * The app's own folders under its cache and files dirs (made when missing).
 */
public class StorageUtils {

    public static File getImageCacheDir() {
        return dir(BaseApplication.getContext().getCacheDir(), "images");
    }

    public static File getDownloadDir() {
        Context context = BaseApplication.getContext();
        // getExternalFilesDir can return null when shared storage is not available; downloads then
        // go under the internal files dir instead.
        File base = context.getExternalFilesDir(null);
        return dir(base != null ? base : context.getFilesDir(), "download");
    }

    public static String getDirPath(Context context, String name) {
        return dir(context.getCacheDir(), name).getAbsolutePath();
    }

    static File dir(File parent, String name) {
        File dir = new File(parent, name);
        if (!dir.exists()) {
            // mkdirs also makes any missing parent folders.
            dir.mkdirs();
        }
        return dir;
    }
}
