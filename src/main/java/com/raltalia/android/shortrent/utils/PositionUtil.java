package com.raltalia.android.shortrent.utils;

import com.raltalia.android.shortrent.beans.Gps;

/**
 * Converts Baidu's coordinates (BD-09) to the Mars coordinates (GCJ-02) that AMap, Google and
 * Tencent maps take.
 */
public class PositionUtil {

    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    public static Gps bd09_To_Gcj02(double bdLat, double bdLon) {
        double x = bdLon - 0.0065;
        double y = bdLat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new Gps(z * Math.sin(theta), z * Math.cos(theta));
    }
}
