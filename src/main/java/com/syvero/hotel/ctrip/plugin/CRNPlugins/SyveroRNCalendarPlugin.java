/*
 * Lets a CRN page (the favourites page's date filter) pick check-in and check-out dates on the
 * native calendar, HomeCalendarActivity_CRN, started for request code 33. The screen that hosts
 * the page gets the result and answers through buildSuccess with the picked dates. As in the map
 * list plugin, the callback is kept in static fields, so only the latest call can be answered.
 */
package com.syvero.hotel.ctrip.plugin.CRNPlugins;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.syvero.hotel.business.product.HomeCalendarActivity_CRN;

import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;

public class SyveroRNCalendarPlugin implements CRNPlugin {

    public static final int REQUEST_CODE_CALENDAR = 33;
    public static Callback mCallback;
    public static String mFunction;

    @CRNPluginMethod("showCalendar")
    public void showCalendar(Activity context, String function, ReadableMap map, Callback callback) {
        mFunction = function;
        mCallback = callback;
        try {
            Intent intent = new Intent(context, HomeCalendarActivity_CRN.class);
            if (map != null && map.hasKey("checkIn") && map.hasKey("checkOut")) {
                intent.putExtra("HOME_CALENDAR_CHECKIN_DATE", map.getString("checkIn"));
                intent.putExtra("HOME_CALENDAR_CHECKOUT_DATE", map.getString("checkOut"));
            }
            context.startActivityForResult(intent, REQUEST_CODE_CALENDAR);
        } catch (Exception e) {
            CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(function, "calendar failed"));
        }
    }

    /** Answers the latest showCalendar call with the picked dates ({"checkIn", "checkOut"}). */
    public void buildSuccess(WritableNativeMap mapResult) {
        CRNPluginManager.gotoCallback(mCallback, CRNPluginManager.buildSuccessMap(mFunction), mapResult);
    }

    @Override
    public String getPluginName() {
        return "SyveRoCalendar";
    }
}
