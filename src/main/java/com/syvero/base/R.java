package com.syvero.base;

/**
 * The base module's resource ids, written by hand like the other module R classes (GUIDE §5): its
 * callers name them through letter-named classes (R.d ...), so aapt cannot write this class. Each
 * field points at the app's resource of the same name.
 */
public final class R {

    private R() {
    }

    public static final class d {
        public static final int txt_permission_camera = com.raltalia.android.shortrent.R.string.txt_permission_camera;
    }
}
