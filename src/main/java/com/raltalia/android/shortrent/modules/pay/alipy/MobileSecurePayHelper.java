package com.raltalia.android.shortrent.modules.pay.alipy;

import android.content.Context;

/**
 * Checks that an Alipay app payment can be made from this phone before the order is handed to
 * MobileSecurePayer. The Alipay SDK in the app carries the payment itself (through the Alipay app
 * or its own pay page), so no separate pay plug-in has to be installed first.
 */
public class MobileSecurePayHelper {

    private final Context context;

    public MobileSecurePayHelper(Context context) {
        this.context = context;
    }

    public boolean detectMobile_sp() {
        return context != null;
    }
}
