/*
 * Forwards the JavaScript action appClearUrlStackNavigationNodes to the native "clear_urlStack"
 * handler through the web view's plugin handler, with no payload. onResult does nothing unless the
 * static $flashChange hook is set. Both methods first check that hook, and when it is set the call
 * is handed to it and the local body is skipped.
 */
package com.syvero.hy.browser.oldplugin.navigation;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.plugin.JsAction;
import com.syvero.hy.plugin.PluginContext;
import plugin.base.JsBridgeHandler;

import org.json.JSONException;

public class ClearUrlStackPlugin extends JsBridgeHandler<String, Boolean> {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -6294441106614347915L;

    @Override
    @JsAction(name = "appClearUrlStackNavigationNodes")
    public void onParsed(PluginContext pluginContext, String str, String str2) throws JSONException {
        // The volatile field is read once into a local, so a concurrent reset cannot turn it null
        // between the check and the dispatch.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, pluginContext, str, str2});
            return;
        }
        pluginContext.webView.getPluginHandler().callHandler(pluginContext, this, "clear_urlStack", null);
    }

    /**
     * The Boolean result is ignored, so the page gets no reply from this class.
     */
    @Override
    public void onResult(PluginContext pluginContext, String str, Boolean bool) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Ljava/lang/String;Ljava/lang/Boolean;)V", new Object[]{this, pluginContext, str, bool});
        }
    }
}
