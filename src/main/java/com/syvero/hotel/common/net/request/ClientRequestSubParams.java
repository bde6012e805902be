/*
 * Gathers, in a single static factory call, the ids from the app instance, the OS build fields,
 * the screen size and the locale into public fields that are serialized as they stand.
 */
package com.syvero.hotel.common.net.request;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.syvero.project.modle.AppInsntance;

import java.util.Locale;

/**
 * The description of this device and install that the client login and the device registration
 * send (sealed, in parameter.data).
 */
public class ClientRequestSubParams {

    public String deviceId;
    public String channelCode;
    public String appVersion;
    /**
     * The factory never sets it, so it is always "android" unless a caller changes it.
     */
    public String platform = "android";
    public String osVersion;
    public String manufacturer;
    public String model;
    public int screenWidth;
    public int screenHeight;
    public String locale;

    public static ClientRequestSubParams getClientRequestSubParamsData(Context context) {
        ClientRequestSubParams params = new ClientRequestSubParams();
        AppInsntance app = AppInsntance.getInstance();
        params.deviceId = app.getDeviceID();
        params.channelCode = app.getChannelCode();
        params.appVersion = app.getVersionName();
        params.osVersion = Build.VERSION.RELEASE;
        params.manufacturer = Build.MANUFACTURER;
        params.model = Build.MODEL;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Pixel sizes from the current display metrics, so they follow the orientation at the time
        // of the call.
        params.screenWidth = metrics.widthPixels;
        params.screenHeight = metrics.heightPixels;
        // Locale.toString gives the language and country joined by an underscore, such as "en_US".
        params.locale = Locale.getDefault().toString();
        return params;
    }
}
