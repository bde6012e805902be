package com.raltalia.android.shortrent.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.common.utils.NetworkUtil;
import com.raltalia.common.utils.StreamUtil;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

/**
 * Prices (the API gives them in fen), distances, the default stay, picture urls at a size, the
 * cached power info of the order list and the external storage.
 */
public class AppUtil {

    /** The file (in the app's files) holding the last PowerInfo of the order list, as JSON. */
    public static final String FILE_SERIALIZE_NAME_POWER = "file_power_info";

    /** A price in fen as yuan text with at most two decimals: 19950 gives "199.5". */
    public static String priceOfValue(double fen) {
        return PriceUtils.toPrice(PriceUtils.toYuan(fen));
    }

    /** A price in fen as yuan text with two decimals: 19950 gives "199.50". */
    public static String priceOfValue2Double(double fen) {
        return String.format(java.util.Locale.US, "%.2f", PriceUtils.toYuan(fen));
    }

    /** A price in fen as a number of yuan: 19950 gives 199.5. */
    public static double priceOfValue2Double2(double fen) {
        return PriceUtils.toYuan(fen);
    }

    /** True when the amount is a whole number. */
    public static boolean isIntType(double value) {
        return value == Math.rint(value) && !Double.isInfinite(value);
    }

    /** A distance in metres as text: "800m" below a kilometre, else "1.2km". */
    public static String distanceOfValue(double metres) {
        if (metres < 1000) {
            return (int) metres + "m";
        }
        return String.format(java.util.Locale.US, "%.1fkm", metres / 1000);
    }

    /** The default check-in day: today, at midnight. */
    public static Date getDefaultCheckinDate() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /** The default check-out day: tomorrow, at midnight. */
    public static Date getDefaultCheckoutDate() {
        Calendar c = Calendar.getInstance();
        c.setTime(getDefaultCheckinDate());
        c.add(Calendar.DAY_OF_MONTH, 1);
        return c.getTime();
    }

    /** The picture at the url cut to width x height (see StringUtil.getImageUrlByArgAndQuality). */
    public static String getRealUrl(String url, int width, int height) {
        return com.raltalia.common.utils.StringUtil.getImageUrlByArgAndQuality(url, width, height, true, 8);
    }

    /** The picture at the url scaled to fit width x height, not cut. */
    public static String getRealUrlByHeight(String url, int width, int height) {
        return com.raltalia.common.utils.StringUtil.getImageUrlByArgAndQuality(url, width, height, false, 8);
    }

    /**
     * The name of the file (in the app's files) that caches the given data. The favourites kept
     * while nobody is signed in are read again right after sign-in to be sent, so the name does
     * not depend on the user.
     */
    public static String getCacheFileName(String name) {
        return name;
    }

    public static boolean isNetworkConnected(Context context) {
        return NetworkUtil.isNetworkAvailable(context);
    }

    public static void savePowerResponseData(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        StreamUtil.serializeObject(json, MayiApplication.getInstance().getFilesDir().getPath() + File.separator
                + FILE_SERIALIZE_NAME_POWER);
    }

    /** Copies the asset to the path; the file, or null when it can't be copied. */
    public static File copy(Context context, String assetName, String destPath) {
        try {
            File dest = new File(destPath);
            if (dest.getParentFile() != null) {
                dest.getParentFile().mkdirs();
            }
            java.io.InputStream in = context.getAssets().open(assetName);
            try {
                return StreamUtil.saveStreamToFile(in, destPath) ? dest : null;
            } finally {
                in.close();
            }
        } catch (java.io.IOException e) {
            return null;
        }
    }

    public static boolean sdcardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The free space of the external storage in megabytes, 0 when there is none. */
    public static long getAvailaleSize() {
        if (!sdcardAvailable()) {
            return 0;
        }
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return stat.getAvailableBytes() / (1024 * 1024);
    }
}
