package com.raltalia.common.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.raltalia.common.BaseApplication;

import java.util.UUID;

/**
 * The device's screen and identity.
 */
public class SDeviceUtil {

    private static DisplayMetrics metrics() {
        return BaseApplication.getContext().getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    /** The usable height of the window of the given context, in pixels. */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The height of the screen of the given context, in pixels. */
    public static int getSceenHeightNew(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The height of the status bar, in pixels (0 when the system names none). */
    public static int getStatsHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static float getDisplayDensity() {
        return metrics().density;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /** A new random id for one upload. */
    public static String getUUID() {
        return UUID.randomUUID().toString();
    }

    /**
     * The device id: the system's ANDROID_ID (the IMEI needs a permission the app does not ask
     * for), or "" when there is none.
     */
    public static String getImei(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
