/*
 * Converts between dp and px, reads screen size and status bar height from display metrics, and
 * writes a bitmap to a JPEG file. Every conversion and size read goes through metrics(context),
 * which uses the given context's resources, else the application's, else the system's. The forms
 * without a context pass null, so they always take that fallback. No state is kept: both
 * constructors do nothing.
 */
package com.syvero.base.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import com.syvero.base.core.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * dp/px conversion and screen size. Every method is static: the callers that make an instance
 * ({@code new DensityUtil(context).getScreenWidth()}) reach the same methods. DensityUtils,
 * DisplayUtil(s), ScreenUtil(s), DimenUtils and ViewSizeUtils extend it.
 */
public class DensityUtil {

    public DensityUtil() {
    }

    public DensityUtil(Context context) {
    }

    /**
     * A null context leads to getResources(), so calls made before the application has a context
     * read the system's display metrics.
     */
    private static DisplayMetrics metrics(Context context) {
        if (context != null) {
            return context.getResources().getDisplayMetrics();
        }
        return getResources().getDisplayMetrics();
    }

    /** The app's resources, or the system's before the app has started. */
    public static Resources getResources() {
        Context app = BaseApplication.getContext();
        return app != null ? app.getResources() : Resources.getSystem();
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to nearest for positive input: 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28.0, so 28 px. For negative input the cast truncates toward
        // zero, so -10 dp gives -27.5 + 0.5 = -27.
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dp(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dp2px(float dp) {
        return dp2px(null, dp);
    }

    public static int dip2px(float dp) {
        return dp2px(null, dp);
    }

    public static int dpToPx(float dp) {
        return dp2px(null, dp);
    }

    public static int dipToPx(float dp) {
        return dp2px(null, dp);
    }

    public static int dp(float dp) {
        return dp2px(null, dp);
    }

    public static int toPx(float dp) {
        return dp2px(null, dp);
    }

    public static int px2dp(Context context, float px) {
        // Same rounding in reverse: 28 px at density 2.75 gives 10.18 + 0.5, cast to 10 dp.
        return (int) (px / metrics(context).density + 0.5f);
    }

    public static int pxToDp(float px) {
        return px2dp(null, px);
    }

    public static int getScreenWidth() {
        // The context is null here, so the width always comes from the application's or the
        // system's metrics.
        return metrics(null).widthPixels;
    }

    public static int getScreenHeight() {
        return metrics(null).heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context != null ? context.getResources() : getResources();
        // The framework dimen is looked up by name; getIdentifier returns 0 when it is absent, so
        // 24 dp is used instead, e.g. 24 * 2.75 + 0.5 cast to 66 px.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : dp2px(context, 24);
    }

    /** Writes the bitmap as a JPEG at path; false when it cannot be written. */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        // The result of mkdirs is not checked; if the folder is still missing, opening the stream
        // throws FileNotFoundException, an IOException caught below, giving false.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 90 of 100. The result is compress's own flag; the stream is closed in
            // finally, and a failing close is swallowed without changing what is returned.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
