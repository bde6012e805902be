package com.syvero.project.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.syvero.project.modle.AppInsntance;

import java.util.HashMap;
import java.util.Map;

/**
 * The network state (kept up to date by NetStateMonitorManager) and the headers that app pages
 * are loaded with.
 */
public class NetworkUtils {

    public enum NetworkState {
        None,
        Wifi,
        Mobile
    }

    private static volatile NetworkState state;

    /** The state now, read from the system. */
    @SuppressWarnings("deprecation")
    public static NetworkState getNetworkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetworkState.None;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetworkState.Wifi : NetworkState.Mobile;
    }

    public static void updateNetworkState(NetworkState newState) {
        state = newState;
    }

    /** The last state the monitor saw (null before it has run). */
    public static NetworkState getLastNetworkState() {
        return state;
    }

    /** Headers of an app page request: the app's user agent. */
    public static Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        String ua = AppInsntance.getInstance().getUserAgent();
        if (ua != null && ua.length() > 0) {
            headers.put("User-Agent", ua);
        }
        return headers;
    }
}
