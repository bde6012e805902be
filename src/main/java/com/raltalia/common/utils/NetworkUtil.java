/*
 * Answers questions about connectivity from the active NetworkInfo: activeInfo fetches it,
 * tolerating a null context or manager, and the checks build on each other, with
 * getNetworkConnectType underlying the Wi-Fi and mobile tests. Airplane mode is read from the
 * global settings, and setupNetwork opens an HttpURLConnection for a URL.
 */
package com.raltalia.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.raltalia.common.BaseApplication;

import org.apache.http.client.HttpClient;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * State of the device's network connection.
 */
public class NetworkUtil {

    public enum NetworkConnectType {
        NONE, WIFI, MOBILE
    }

    private static NetworkInfo activeInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    public static NetworkConnectType getNetworkConnectType(Context context) {
        NetworkInfo info = activeInfo(context);
        if (info == null || !info.isConnected()) {
            return NetworkConnectType.NONE;
        }
        // Any connected type other than Wi-Fi, such as Ethernet or Bluetooth, is reported as
        // MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetworkConnectType.WIFI : NetworkConnectType.MOBILE;
    }

    public static boolean isWIFIAvailable(Context context) {
        return getNetworkConnectType(context) == NetworkConnectType.WIFI;
    }

    public static boolean isUsingMobileNetwork() {
        // Takes its context from BaseApplication instead of a parameter, so it can be called where
        // no context is at hand.
        return getNetworkConnectType(BaseApplication.getContext()) == NetworkConnectType.MOBILE;
    }

    /**
     * True on a mobile connection of the third generation or later.
     */
    public static boolean isUsing3g(Context context) {
        NetworkInfo info = activeInfo(context);
        // Only the type and subtype are checked, not whether the network is connected.
        if (info == null || info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return false;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return false;
            // Every subtype not listed above, including later ones such as LTE, counts as 3G or
            // better.
            default:
                return true;
        }
    }

    public static boolean IsAirModeOn(Context context) {
        // A missing setting reads as 0, so it is treated as off.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
    }

    /**
     * Opens the connection for the url; the device's own route is used, so no proxy is set.
     */
    public static HttpURLConnection setupNetwork(Context context, URL url) throws IOException {
        // The connection is only created here; nothing is sent until it is connected or read.
        return (HttpURLConnection) url.openConnection();
    }

    public static void setupNetwork(Context context, HttpClient httpClient) {
        // The client goes out through the device's own route: nothing to set.
    }
}
