/*
 * Registers the appIgnoreUnifiedUrl action with a HashMap payload. Both onParsed and onResult only
 * forward to the $flashChange hook when it is set. Otherwise they return without calling any
 * handler or replying, so the caller receives nothing from this class.
 */
package com.syvero.hy.browser.oldplugin.navigation;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.plugin.JsAction;
import com.syvero.hy.plugin.PluginContext;
import plugin.base.JsBridgeHandler;

import java.util.HashMap;

import org.json.JSONException;

public class IgnoreUnifiedUrlPlugin extends JsBridgeHandler<HashMap, Boolean> {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 5554386241372740376L;

    @Override
    public void onResult(PluginContext pluginContext, String str, Boolean bool) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Ljava/lang/String;Ljava/lang/Boolean;)V", new Object[]{this, pluginContext, str, bool});
        }
    }

    @Override
    @JsAction(name = "appIgnoreUnifiedUrl")
    public void onParsed(PluginContext pluginContext, HashMap hashMap, String str) throws JSONException {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Ljava/util/HashMap;Ljava/lang/String;)V", new Object[]{this, pluginContext, hashMap, str});
        }
    }
}
