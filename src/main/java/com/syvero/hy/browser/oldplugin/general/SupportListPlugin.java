/*
 * Handles appSupportList by reading the support list from the web view's project config. A pending
 * call gets the list itself through replyObject. Otherwise the list is serialized with Gson and
 * sent via sendJson as the string value of supportList in a JSON object.
 */
package com.syvero.hy.browser.oldplugin.general;

import com.syvero.hy.plugin.JsMethod;
import com.syvero.hy.plugin.PluginContext;
import com.syvero.project.utils.GsonUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import plugin.base.JsBridgeHandler;

public class SupportListPlugin extends JsBridgeHandler<String, Boolean> {
    @Override
    @JsMethod("appSupportList")
    public void onParsed(PluginContext plugin, String jsonObject, String action) throws JSONException {
        List<String> listSupport = plugin.webView.getProject().getConfig().getSupportList();
        String json = GsonUtils.getGson().toJson(listSupport);
        if (plugin.pending) {
            replyObject(plugin, listSupport);
        } else {
            JSONObject result = new JSONObject();
            result.put("supportList", json);
            sendJson(plugin, result);
        }
    }

    @Override
    public void onResult(PluginContext plugin, String action, Boolean result) {

    }
}
