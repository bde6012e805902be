package com.raltalia.common;

import android.content.Context;

import com.meituan.android.walle.WalleChannelReader;

/**
 * The channel the app was published through, as written into the package; "official" when the
 * package carries none.
 */
public class ChannelUtil {

    private static final String DEFAULT_CHANNEL = "official";
    private static String channel;

    public static synchronized String getChannel(Context context) {
        if (channel == null) {
            String value = WalleChannelReader.getChannel(context.getApplicationContext());
            channel = value == null || value.length() == 0 ? DEFAULT_CHANNEL : value;
        }
        return channel;
    }
}
