/*
 * Handles appLoadRequest by loading the map's url entry in the plugin's web view, sending the
 * project's network headers with the request. It then echoes the call's params back as text if
 * present.
 */
package com.syvero.hy.browser.oldplugin.general;

import com.syvero.hy.plugin.JsMethod;
import com.syvero.hy.plugin.PluginContext;
import com.syvero.project.network.NetworkUtils;

import java.util.HashMap;

import org.json.JSONException;

import plugin.base.JsBridgeHandler;

public class LoadRequestPlugin extends JsBridgeHandler<HashMap, Boolean> {
    public LoadRequestPlugin() {
    }

    @Override
    @JsMethod("appLoadRequest")
    public void onParsed(PluginContext plugin, HashMap map, String action) throws JSONException {
        // A null map, or one without url, skips navigation, but the echo below still runs.
        if (map != null) {
            if (map.containsKey("url")) {
                String url = map.get("url").toString();
                plugin.webView.gotoUrl(url, NetworkUtils.getHeaders());
            }
        }
        if (plugin.hasParams()) {
            replyText(plugin, plugin.params);
        }

    }


    @Override
    public void onResult(PluginContext plugin, String action, Boolean result) {
    }
}
