/*
 * Passes a request's params to the "action_stop_navigation" handler as a
 * TitleBarRightCustomActionModel with no listener, then echoes the params back. Without params it
 * does nothing. onResult only defers to the $flashChange hook, and onParsed carries no @JsAction
 * name.
 */
package com.syvero.hy.browser.oldplugin.navigation;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.browser.action.actionModel.TitleBarRightCustomActionModel;
import com.syvero.hy.plugin.PluginContext;
import plugin.base.JsBridgeHandler;

import org.json.JSONException;

public class StopNavigationPlugin extends JsBridgeHandler<Object, Boolean> {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 4240580624683435579L;

    @Override
    public void onParsed(PluginContext pluginContext, Object obj, String str) throws JSONException {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Ljava/lang/Object;Ljava/lang/String;)V", new Object[]{this, pluginContext, obj, str});
        } else if (pluginContext.hasParams()) {
            // The null listener means the right-side control built from these params has no tap
            // callback into the page.
            pluginContext.webView.getPluginHandler().callHandler(pluginContext, this, "action_stop_navigation", new TitleBarRightCustomActionModel(pluginContext.params, null));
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
