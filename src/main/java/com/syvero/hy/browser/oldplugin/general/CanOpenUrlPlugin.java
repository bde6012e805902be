/*
 * Answers whether the device has an app that can handle a URL sent from the web page. The page's
 * raw parameter string is parsed as JSON into a URL model. The URL becomes a VIEW intent, which
 * the package manager tries to resolve. The result goes back either as plain text or wrapped in a
 * JSON object, depending on whether the request context is pending.
 */
package com.syvero.hy.browser.oldplugin.general;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.util.LogUtils;
import com.syvero.hy.browser.oldplugin.OldBridgeConstants;
import com.syvero.hy.plugin.PluginAction;
import com.syvero.hy.plugin.PluginContext;
import plugin.base.JsBridgeHandler;
import com.syvero.project.utils.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CanOpenUrlPlugin extends JsBridgeHandler<String, Boolean> {
    public static final long serialVersionUID = -3089001267384669241L;

    /**
     * Returns the text "true" or "false" rather than a boolean. Empty params, or JSON that parses
     * to null, skip the lookup and yield "false".
     */
    private String sendScript(PluginContext pluginContext, String params) {

        boolean isInstalled = false;
        if (false == TextUtils.isEmpty(params)) {
            OldBridgeConstants.MapUrl mapUrlModel = (OldBridgeConstants.MapUrl) CommonUtils.fromJson(params,
                    new TypeToken<OldBridgeConstants.MapUrl>() {
                public static final long serialVersionUID = -6217523745200692906L;
            }.getType());

            if (mapUrlModel != null) {
                params = mapUrlModel.url;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                if (params.contains("comgooglemaps://")) {
                    params = params.replace("comgooglemaps://", "");
                    intent.setPackage("com.google.android.apps.maps");
                } else if (params.contains("amap")) {
                    intent.setPackage("com.autonavi.minimap");
                }

                Uri content_uri = Uri.parse(params);
                intent.setData(content_uri);
                // A non-null component means at least one installed activity accepts this intent
                // with its data and package restriction, which is what counts as "can open".
                ComponentName cName = intent.resolveActivity(pluginContext.webView.getContext().getPackageManager());
                if (cName != null)
                    isInstalled = true;

            }
        }


        // params has been reassigned by this point, so the log shows the rewritten URL, or the raw
        // JSON input when no model was parsed.
        LogUtils.log("CanOpenUrlPlugin", "can open url : " + params + " ? " + isInstalled);
        return isInstalled ? "true" : "false";
    }

    @PluginAction(action = "appCanOpenUrl")
    @Override
    public void onParsed(PluginContext pluginContext, String params, String action)
            throws JSONException {

        String script = sendScript(pluginContext, params);

        // A pending context gets the bare "true"/"false" text. Otherwise the same text is sent as
        // the string value of "isInstalled", not as a JSON boolean.
        if (pluginContext.pending) {
            replyText(pluginContext, script);
        } else {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("isInstalled", script);
            respond(pluginContext, jsonObject);
        }
    }

    @Override
    public void onResult(PluginContext pluginContext, String action, Boolean isSimple) {

    }
}
