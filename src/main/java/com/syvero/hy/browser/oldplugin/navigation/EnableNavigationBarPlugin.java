/*
 * Turns the navigation bar on or off for appEnableNavigationBar. The request body is parsed into
 * EnableNavigationEnable, and its enable flag is passed as-is to the "action_enable_navigation"
 * handler. No reply is sent from here, and onResult only defers to the $flashChange hook.
 */
package com.syvero.hy.browser.oldplugin.navigation;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.plugin.JsAction;
import com.syvero.hy.plugin.PluginContext;
import plugin.base.JsBridgeHandler;

import java.io.Serializable;

import org.json.JSONException;

public class EnableNavigationBarPlugin extends JsBridgeHandler<EnableNavigationBarPlugin.EnableNavigationEnable, Boolean> {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 1180587787696626673L;

    /**
     * Payload of the request. enable is a boxed Boolean, so it can hold null as well as true or
     * false, and it is forwarded with no default applied.
     */
    public static class EnableNavigationEnable implements Serializable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -5419807116048180842L;
        public Boolean enable;
    }

    @Override
    @JsAction(name = "appEnableNavigationBar")
    public void onParsed(PluginContext pluginContext, EnableNavigationEnable enableNavigationEnable, String str) throws JSONException {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Lcom/syvero/hy/browser/oldplugin/navigation/EnableNavigationBarPlugin$EnableNavigationEnable;Ljava/lang/String;)V", new Object[]{this, pluginContext, enableNavigationEnable, str});
            return;
        }
        // Precondition: enableNavigationEnable must be non-null, because its field is read
        // directly without a check.
        pluginContext.webView.getPluginHandler().callHandler(pluginContext, this, "action_enable_navigation", enableNavigationEnable.enable);
    }

    @Override
    public void onResult(PluginContext pluginContext, String str, Boolean bool) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Ljava/lang/String;Ljava/lang/Boolean;)V", new Object[]{this, pluginContext, str, bool});
        }
    }
}
