package com.syvero.base;

/**
 * The base module's resource ids, written by hand like the other module R classes (GUIDE §5). Each
 * field points at the app's resource of the same name.
 */
public final class R {

    private R() {
    }

    public static final class string {
        public static final int txt_permission_camera = com.raltalia.android.shortrent.R.string.txt_permission_camera;
    }
}
