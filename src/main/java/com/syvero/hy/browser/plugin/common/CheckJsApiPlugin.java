/*
 * Handles app.checkJsApi by reporting, for each name in the request's jsApiList, whether the
 * current project's JS API handler lists that name. The reply goes through sendSuccess as {"res":
 * {name: true|false}}. A null request or an empty list is answered with ERROR_PARAMS_TYPE_INVALID
 * before any lookup.
 */
package com.syvero.hy.browser.plugin.common;

import com.syvero.hy.plugin.JsMethod;
import com.syvero.hy.plugin.PluginContext;
import com.syvero.hy.utils.StatusCode;
import com.syvero.project.utils.CollectionUtils;
import plugin.base.JsBridgeHandler;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckJsApiPlugin extends JsBridgeHandler<CheckJsApiPlugin.JsApiList, Boolean> {

    @Override
    @JsMethod(name = "app.checkJsApi")
    public void onParsed(PluginContext pluginContext, JsApiList value, String callbackId) throws JSONException {

        Map<String, Boolean> resMap = new HashMap<>();

        if (value == null || !CollectionUtils.isNotEmpty(value.jsApiList)) {
            sendStatus(pluginContext, StatusCode.ERROR_PARAMS_TYPE_INVALID);
            return;
        }

        List<String> list = pluginContext.webView.getProject().getJsApiHandler().getApiNames();

        for (int i = 0; i < value.jsApiList.size(); i++) {
            String jsApi = value.jsApiList.get(i);
            // Matching uses List.contains, so names must match exactly, and repeated names
            // collapse into one map key. Example: ["a","b","a"] against registered ["a"] gives
            // {"a":true,"b":false}.
            resMap.put(jsApi, list.contains(jsApi));
        }

        JSONObject res = new JSONObject();
        res.put("res", new JSONObject(resMap));

        sendSuccess(pluginContext, res);
    }

    @Override
    public void onResult(PluginContext pluginContext, String callbackId, Boolean result) {

    }

    public static class JsApiList implements Serializable {
        public static final long serialVersionUID = 7524951542127319541L;
        public List<String> jsApiList;
    }
}
