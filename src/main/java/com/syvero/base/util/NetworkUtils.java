package com.syvero.base.util;

import android.content.Context;

import com.syvero.project.network.NetworkUtils.NetworkState;

/** The network type as the stats and the user agent name it: "wifi", "mobile" or "none". */
public class NetworkUtils {

    public static String getNetType(Context context) {
        NetworkState state = com.syvero.project.network.NetworkUtils.getNetworkState(context);
        return state == NetworkState.Wifi ? "wifi" : state == NetworkState.Mobile ? "mobile" : "none";
    }
}
