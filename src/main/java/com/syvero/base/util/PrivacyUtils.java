package com.syvero.base.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.util.Locale;
import java.util.UUID;

/**
 * The device and app facts that the app may read: ids, locale, screen, version. In restricted
 * mode (set by the start before the user agreed to the privacy terms) no device id is read.
 */
public class PrivacyUtils {

    private static boolean restrictedMode;
    private static boolean grayEnabled;
    private static String grayKey;

    public static boolean isRestrictedMode() {
        return restrictedMode;
    }

    public static void setRestrictedMode(boolean restricted) {
        restrictedMode = restricted;
    }

    /** Gray release of the network settings: the key that the server sees. */
    public static void setGrayEnabled(boolean enabled) {
        grayEnabled = enabled;
    }

    public static boolean isGrayEnabled() {
        return grayEnabled;
    }

    public static void setGrayKey(String key) {
        grayKey = key;
    }

    public static String getGrayKey() {
        return grayKey;
    }

    /** The app's id: its package name. */
    public static String getAppId(Context context) {
        return context.getPackageName();
    }

    /** The Android id of the device, or "" in restricted mode. */
    public static String getDeviceId(Context context) {
        if (restrictedMode) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** A random id for this install (the caller keeps it). */
    public static String getDeviceUuid(Context context) {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** The DRM device id; this build reads none. */
    public static String getDrmId(Context context) {
        return "";
    }

    public static String getLocale() {
        return Locale.getDefault().toString();
    }

    /** "width*height" in pixels. */
    public static String getScreenResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static int pxToDp(Context context, float px) {
        return DensityUtil.px2dp(context, px);
    }
}
