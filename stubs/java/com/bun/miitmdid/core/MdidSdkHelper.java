// Stand-in for the MSA device-identifier SDK (com.bun.miitmdid). This machine has no identifier
// provider: the certificate is taken, and InitSdk answers that the device is not supported
// (code 1008612) without calling the listener, so no OAID is ever given.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {

    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    public static boolean InitCert(Context context, String cert) {
        return cert != null && cert.length() > 0;
    }

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
