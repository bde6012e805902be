package com.syvero.hy.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.syvero.hybrid.HybridManager;

/** The phone's IMEI, when the system lets the app read it. */
public class DeviceIdManager {

    private static final DeviceIdManager INSTANCE = new DeviceIdManager();

    public static DeviceIdManager getInstance() {
        return INSTANCE;
    }

    /** Null without the phone-state permission or a phone. */
    @SuppressWarnings("deprecation")
    public String getImei() {
        Context context = HybridManager.getInstance().getContext();
        if (context == null) {
            return null;
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? null : tm.getDeviceId();
        } catch (RuntimeException e) {
            return null;
        }
    }
}
