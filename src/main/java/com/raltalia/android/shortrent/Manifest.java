package com.raltalia.android.shortrent;

/**
 * Permission name strings. Each one must equal the permission name declared for the
 * components that send or check it.
 */
public final class Manifest {
    public static final class permission {
        public static final String MIPUSH_RECEIVE = "com.raltalia.android.shortrent.permission.MIPUSH_RECEIVE";
        public static final String shortrent = "getui.permission.GetuiService.com.mayi.android.shortrent";
        /** Below API 33, the app's receivers for its own broadcasts take only senders that hold it. */
        public static final String DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION = "com.raltalia.android.shortrent.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
    }
}
