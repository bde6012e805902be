/*
 * getChannel reads the application's meta-data and converts the UMENG_CHANNEL value with toString,
 * so an integer value 100 gives "100". Missing meta-data, a missing key, an empty value or an
 * unknown package all give defaultChannel.
 */
package com.syvero.base.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/** The distribution channel of this install: the manifest's UMENG_CHANNEL value, or a default. */
public class ChannelUtils {

    public static String getChannel(Context context, String defaultChannel) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get("UMENG_CHANNEL");
            return value == null || value.toString().length() == 0 ? defaultChannel : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return defaultChannel;
        }
    }
}
