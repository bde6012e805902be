/*
 * Returns the web view's URL stack to JavaScript for appGetUnifiedUrls. onParsed requests
 * "get_webview_url_stack" with no payload. The list comes back through onResult, which is where
 * the caller is answered.
 */
package com.syvero.hy.browser.oldplugin.navigation;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.plugin.JsAction;
import com.syvero.hy.plugin.PluginContext;
import plugin.base.JsBridgeHandler;

import java.util.List;

import org.json.JSONException;

public class GetUnifiedUrlsPlugin extends JsBridgeHandler<Object, List<String>> {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 3140516759174297895L;

    @Override
    @JsAction(name = "appGetUnifiedUrls")
    public void onParsed(PluginContext pluginContext, Object obj, String str) throws JSONException {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Ljava/lang/Object;Ljava/lang/String;)V", new Object[]{this, pluginContext, obj, str});
            return;
        }
        pluginContext.webView.getPluginHandler().callHandler(pluginContext, this, "get_webview_url_stack", null);
    }

    @Override
    public void onResult(PluginContext pluginContext, String str, List<String> list) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Ljava/lang/String;Ljava/util/List;)V", new Object[]{this, pluginContext, str, list});
        } else if (list == null || list.isEmpty()) {
            replyText(pluginContext, "");
        } else {
            replyObject(pluginContext, list);
        }
    }
}
