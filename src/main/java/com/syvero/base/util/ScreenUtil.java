package com.syvero.base.util;

/** The DensityUtil role under another name: see com.syvero.base.util.DensityUtil. */
public class ScreenUtil extends com.syvero.base.util.DensityUtil {

    public ScreenUtil() {
    }

    public ScreenUtil(android.content.Context context) {
        super(context);
    }
}
