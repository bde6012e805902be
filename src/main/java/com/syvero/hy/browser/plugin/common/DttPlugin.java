/*
 * Handles app.getDtt by calling DeviceFingerprintUtils.getFingerprint() and returning the string
 * under the key "dff" through sendSuccess. The request value is not read.
 */
package com.syvero.hy.browser.plugin.common;

import com.syvero.hy.plugin.JsMethod;
import com.syvero.hy.plugin.PluginContext;
import com.syvero.tools.DeviceFingerprintUtils;

import org.json.JSONException;
import org.json.JSONObject;

import plugin.base.JsBridgeHandler;

public class DttPlugin extends JsBridgeHandler<Object, Object> {
    @Override
    @JsMethod(name = "app.getDtt")
    public void onParsed(PluginContext pluginContext, Object value, String callbackId) throws JSONException {
        String dtt = DeviceFingerprintUtils.getFingerprint();

        JSONObject res = new JSONObject();
        res.put("dff", dtt);

        sendSuccess(pluginContext, res);
    }
}
