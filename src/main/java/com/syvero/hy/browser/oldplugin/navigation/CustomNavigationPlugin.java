/*
 * Shows a custom left title-bar control for appShowCustomNavigation and routes its back press to
 * the page. onParsed builds a TitleBarLeftCustomActionModel from the raw request params and a
 * CustomBackListener, and passes it to the "action_show_custom_navigation" handler. It then echoes
 * the params back when there are any. The listener keeps the PluginContext of that request, so a
 * later back press is answered in the same web view.
 */
package com.syvero.hy.browser.oldplugin.navigation;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.browser.action.actionModel.TitleBarLeftCustomActionModel;
import com.syvero.hy.plugin.JsAction;
import com.syvero.hy.plugin.PluginContext;
import com.syvero.project.utils.StringUtils;
import plugin.base.JsBridgeHandler;
import titlebar.TitleBarListeners.CustomListener;

import org.json.JSONException;

public class CustomNavigationPlugin extends JsBridgeHandler<Object, Boolean> {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 8068673747917750311L;

    public class CustomBackListener implements CustomListener {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -3649426432779083285L;
        /**
         * Context of the request that created this listener; every later onBack works against its
         * web view.
         */
        private PluginContext host;

        public CustomBackListener(PluginContext pluginContext) {
            this.host = pluginContext;
        }

        /**
         * Returns true in both branches, which marks the back press as consumed. For example,
         * onBack("goBack") calls callJsHandler(host, "goBack", ""), while onBack("") falls through
         * to a "webview.pop" request.
         */
        @Override
        public boolean onBack(String str) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Boolean) change._access$dispatch("a.(Ljava/lang/String;)Z", new Object[]{this, str});
            } else if (StringUtils.isNotEmpty(str)) {
                CustomNavigationPlugin.this.callJsHandler(this.host, str, "");
                return true;
            } else {
                this.host.webView.getPluginHandler().callHandler(this.host, CustomNavigationPlugin.this, "webview.pop", null);
                return true;
            }
        }
    }

    @Override
    @JsAction(name = "appShowCustomNavigation")
    public void onParsed(PluginContext pluginContext, Object obj, String str) throws JSONException {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Ljava/lang/Object;Ljava/lang/String;)V", new Object[]{this, pluginContext, obj, str});
            return;
        }
        pluginContext.webView.getPluginHandler().callHandler(pluginContext, this, "action_show_custom_navigation", new TitleBarLeftCustomActionModel(pluginContext.params, new CustomBackListener(pluginContext)));
        // The echo comes after the handler call, and a request without params is shown but gets no
        // reply here.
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
