/*
 * Handles appPopToUnifiedUrl by passing the "url" entry of the request map to the
 * "webview_url_pop" handler. Nothing is sent when the map is null or has no "url" key, and no
 * reply is produced here. onResult only defers to the $flashChange hook.
 */
package com.syvero.hy.browser.oldplugin.navigation;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.plugin.JsAction;
import com.syvero.hy.plugin.PluginContext;
import plugin.base.JsBridgeHandler;

import java.util.HashMap;

import org.json.JSONException;

public class PopToUnifiedUrlPlugin extends JsBridgeHandler<HashMap<String, String>, Boolean> {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 4620326061255257019L;

    @Override
    @JsAction(name = "appPopToUnifiedUrl")
    public void onParsed(PluginContext pluginContext, HashMap<String, String> hashMap, String str) throws JSONException {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Ljava/util/HashMap;Ljava/lang/String;)V", new Object[]{this, pluginContext, hashMap, str});
        } else if (hashMap != null && hashMap.containsKey("url")) {
            String str2 = hashMap.get("url");
            pluginContext.webView.getPluginHandler().callHandler(pluginContext, this, "webview_url_pop", str2);
        }
    }

    @Override
    public void onResult(PluginContext pluginContext, String str, Boolean bool) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Ljava/lang/String;Ljava/lang/Boolean;)V", new Object[]{this, pluginContext, str, bool});
        }
    }
}
