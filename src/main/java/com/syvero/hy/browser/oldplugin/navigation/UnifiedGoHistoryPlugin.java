/*
 * Relays the page's appUnifiedGoHistory call to the web view's plugin handler as the action
 * "unified_go_history". The "delta" value is passed on as the raw string it arrived as, not parsed
 * into a number. onResult does no work of its own.
 */
package com.syvero.hy.browser.oldplugin.navigation;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.plugin.JsApi;
import com.syvero.hy.plugin.PluginContext;
import plugin.base.JsBridgeHandler;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 回退
 */

public class UnifiedGoHistoryPlugin extends JsBridgeHandler<HashMap<String, String>, Boolean> {
    /**
     * When set, each method hands its arguments to this FlashChange and returns before its own
     * body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -1349492956396545235L;

    @Override
    @JsApi(name = "appUnifiedGoHistory")
    public void onParsed(PluginContext pCtx, HashMap<String, String> map, String apiName)
            throws JSONException {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Ljava/util/HashMap;Ljava/lang/String;)V", this, pCtx, map, apiName);
            return;
        }


        // A null map or a missing "delta" key means nothing is handled and no reply is sent to the
        // page. A present key whose value is null is still passed on.
        if (map != null && map.containsKey("delta")) {
            String delta = map.get("delta");
            pCtx.webView.getPluginHandler().handle(pCtx, this, "unified_go_history", delta);
        }

    }

    @Override
    public void onResult(PluginContext pCtx, String resultCode, Boolean result) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Ljava/lang/String;Ljava/lang/Boolean;)V", this, pCtx, resultCode, result);
            return;
        }

    }


}
