// ctrip.foundation.util.NetworkStateUtil: the project's foundation helper, written from its callers.
package ctrip.foundation.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import ctrip.foundation.FoundationContextHolder;

/**
 * The kind of network the device uses now: "WIFI", "2G", "3G", "4G", "5G", "None" when offline,
 * "Unknown" for anything else.
 */
public class NetworkStateUtil {

    public static String getNetworkTypeInfo() {
        // A missing context or connectivity service leaves info null, which is reported as None
        // just like a disconnected network.
        Context context = FoundationContextHolder.getContext();
        ConnectivityManager manager = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "None";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        // Any connected type other than Wi-Fi and mobile, such as Ethernet, is reported as
        // Unknown.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "Unknown";
        }
        // Mobile networks are graded by radio subtype: the five listed older types are 2G, LTE
        // alone is 4G, NR is 5G, and the unknown subtype is Unknown.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return "Unknown";
            // Every other mobile subtype, including the UMTS, HSPA and EVDO ones, is reported as
            // 3G.
            default:
                return "3G";
        }
    }
}
