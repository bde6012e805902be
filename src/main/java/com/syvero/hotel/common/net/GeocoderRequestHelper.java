package com.syvero.hotel.common.net;

import android.content.Context;

import com.android.volley.Request;
import com.syvero.base.net.TJNetworkManager;

/**
 * Sends the Volley requests of the client API (the geocoder's and others) on the app's queue, with
 * the user agent that the start set.
 */
public class GeocoderRequestHelper {

    public static String userAgent;
    private static Context context;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static void send(Request<?> request, Object tag) {
        if (tag != null) {
            request.setTag(tag);
        }
        TJNetworkManager.getInstence().add(context, request);
    }

    public static void sendRequest(Request<?> request, Object tag) {
        send(request, tag);
    }
}
