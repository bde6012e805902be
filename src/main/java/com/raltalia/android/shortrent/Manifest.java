package com.raltalia.android.shortrent;

/**
 * Permission name strings. Each one must equal the permission name declared for the push
 * components that send or check it.
 */
public final class Manifest {
    public static final class permission {
        public static final String MIPUSH_RECEIVE = "com.raltalia.android.shortrent.permission.MIPUSH_RECEIVE";
        public static final String shortrent = "getui.permission.GetuiService.com.mayi.android.shortrent";
    }
}
