/*
 * Hides the right title-bar button for appHideRightButton through the "action_hide_right_button"
 * handler, then echoes the raw request params back when the request carried any. The parsed
 * argument is not read. onResult does nothing unless the $flashChange hook is set.
 */
package com.syvero.hy.browser.oldplugin.navigation;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.plugin.JsAction;
import com.syvero.hy.plugin.PluginContext;
import plugin.base.JsBridgeHandler;

import org.json.JSONException;

public class HideRightButtonPlugin extends JsBridgeHandler<Object, Boolean> {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 8807229208478162672L;

    @Override
    @JsAction(name = "appHideRightButton")
    public void onParsed(PluginContext pluginContext, Object obj, String str) throws JSONException {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Ljava/lang/Object;Ljava/lang/String;)V", new Object[]{this, pluginContext, obj, str});
            return;
        }
        pluginContext.webView.getPluginHandler().callHandler(pluginContext, this, "action_hide_right_button", null);
        // The hide request goes out whether or not params exist; only the reply depends on
        // hasParams.
        if (pluginContext.hasParams()) {
            replyText(pluginContext, pluginContext.params);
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
