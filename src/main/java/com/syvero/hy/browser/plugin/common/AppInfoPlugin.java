/*
 * Answers the JavaScript calls getAppInfo and app.getAppInfo with one JSON object of app, device,
 * locale and channel values. These are read synchronously from the web view's Context, Build
 * constants, PrivacyUtils and ChannelUtils. onParsed builds the object and passes it to respond,
 * so the page gets its reply within the same call. onResult is an empty override and plays no part
 * in the reply.
 */
package com.syvero.hy.browser.plugin.common;

import android.content.Context;
import android.os.Build;

import com.syvero.base.util.ChannelUtils;
import com.syvero.base.util.PrivacyUtils;
import com.syvero.hy.plugin.JsMethod;
import com.syvero.hy.plugin.PluginContext;

import org.json.JSONException;
import org.json.JSONObject;

import plugin.base.JsBridgeHandler;

public class AppInfoPlugin extends JsBridgeHandler<String, Boolean> {
    @Override
    @JsMethod(name = "getAppInfo | app.getAppInfo")
    public void onParsed(PluginContext pluginContext, String value, String callbackId) throws JSONException {
        Context context = pluginContext.webView.getContext();

        String appId = PrivacyUtils.getAppId(context);
        String deviceId = PrivacyUtils.getDeviceId(context);
        String brand = Build.MANUFACTURER;
        String model = Build.MODEL;
        String osVersion = Build.VERSION.RELEASE;
        String locale = PrivacyUtils.getLocale();
        String resolution = PrivacyUtils.getScreenResolution(context);
        String versionName = PrivacyUtils.getVersionName(context);
        int versionCode = PrivacyUtils.getVersionCode(context);
        String channel = ChannelUtils.getChannel(context.getApplicationContext(), "portal");
        JSONObject res = new JSONObject();
        // JSONObject.put with a null value removes the key, so a helper that returns null leaves
        // that field out of the reply instead of sending null.
        res.put("appId", appId);
        res.put("devManufacturer", brand);
        res.put("deviceId", deviceId);
        res.put("devModel", model);
        res.put("osVersion", osVersion);
        // devType is sent as the fixed string "2", not as a number, on every call.
        res.put("devType", "2");
        res.put("locale", locale);
        res.put("devScreenResolution", resolution);
        res.put("appVersionName", versionName);
        res.put("appVersionCode", versionCode);
        res.put("channelCode", channel);
        respond(pluginContext, res);
    }

    @Override
    public void onResult(PluginContext pluginContext, String callbackId, Boolean result) {

    }
}
