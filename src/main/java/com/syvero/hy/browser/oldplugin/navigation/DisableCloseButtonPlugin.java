/*
 * Handles appDisableCloseButton by asking the native side, through "action_hide_left_button" with
 * no payload, to hide the left title-bar button. Unlike the plugins that echo
 * pluginContext.params, it replies with the parsed string argument itself. onResult only defers to
 * the $flashChange hook.
 */
package com.syvero.hy.browser.oldplugin.navigation;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.plugin.JsAction;
import com.syvero.hy.plugin.PluginContext;
import com.syvero.project.utils.StringUtils;
import plugin.base.JsBridgeHandler;

import org.json.JSONException;

public class DisableCloseButtonPlugin extends JsBridgeHandler<String, Boolean> {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 7693685958051191011L;

    @Override
    @JsAction(name = "appDisableCloseButton")
    public void onParsed(PluginContext pluginContext, String str, String str2) throws JSONException {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, pluginContext, str, str2});
            return;
        }
        pluginContext.webView.getPluginHandler().callHandler(pluginContext, this, "action_hide_left_button", null);
        // The hide request is always sent, but an empty argument leaves the JavaScript caller
        // without a reply from this method.
        if (StringUtils.isNotEmpty(str)) {
            replyText(pluginContext, str);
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
