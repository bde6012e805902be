/*
 * Answers the JavaScript action native.getDeviceInfo by reading manufacturer, model and OS release
 * from android.os.Build and a MAC address from DeviceUtils. It packs these into one JSON object
 * and sends it back with sendSuccess. The reply from onResult is ignored.
 */
package app.bridge;

import android.os.Build;

import com.syvero.hy.plugin.AbstractJsPlugin;
import com.syvero.hy.plugin.JsAction;
import com.syvero.hy.plugin.PluginContext;
import com.syvero.hy.utils.DeviceUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备信息
 */

public class DeviceInfoPlugin extends AbstractJsPlugin {

    public static final long serialVersionUID = -2260725992995623690L;

    /**
     * The json and action arguments are never read, so every call returns the same fields, built
     * only from the device.
     */
    @Override
    @JsAction(value = "native.getDeviceInfo")
    public void run(PluginContext pluginContext, JSONObject json, String action) throws JSONException {
        String devManufacturer = Build.MANUFACTURER;
        String devModel = Build.MODEL;
        String osVersion = Build.VERSION.RELEASE;
        String mac = DeviceUtils.getMacAddress(pluginContext.webView.getContext());

        JSONObject result = new JSONObject();
        result.put("devManufacturer", devManufacturer);
        result.put("devModel", devModel);
        result.put("osVersion", osVersion);
        result.put("mac", mac);
        // platform is a fixed literal, not read from the device, so it is the same on every
        // Android build.
        result.put("platform", "Android");

        sendSuccess(pluginContext, result);
    }

    @Override
    public void onResult(PluginContext pluginContext, String callbackId, Object result) {

    }

}
