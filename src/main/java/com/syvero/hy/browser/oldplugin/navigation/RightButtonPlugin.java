/*
 * Shows a right title-bar button for appShowRightButton and routes taps on it back to the page.
 * When the request has params, onParsed passes a TitleBarRightCustomActionModel built from them,
 * plus a RightButtonListener, to "action_show_right_button" and echoes the params. A request
 * without params does nothing. When fired, the listener calls the JavaScript handler named by the
 * string it receives.
 */
package com.syvero.hy.browser.oldplugin.navigation;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.browser.action.actionModel.TitleBarRightCustomActionModel;
import com.syvero.hy.plugin.JsAction;
import com.syvero.hy.plugin.PluginContext;
import plugin.base.JsBridgeHandler;
import titlebar.TitleBarListeners.RightListener;

import org.json.JSONException;

public class RightButtonPlugin extends JsBridgeHandler<Object, Boolean> {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -7653564232730546879L;

    public class RightButtonListener implements RightListener {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 1653312737954750042L;
        /**
         * Context captured when the button is shown, so a later tap reaches the same web view.
         */
        private PluginContext host;

        public RightButtonListener(PluginContext pluginContext) {
            this.host = pluginContext;
        }

        /**
         * Unlike CustomBackListener there is no empty check: the received string goes straight to
         * callJsHandler with an empty payload, and true is returned so the event counts as
         * consumed.
         */
        @Override
        public boolean onBack(String str) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Boolean) change._access$dispatch("a.(Ljava/lang/String;)Z", new Object[]{this, str});
            }
            RightButtonPlugin.this.callJsHandler(this.host, str, "");
            return true;
        }
    }

    @Override
    @JsAction(name = "appShowRightButton")
    public void onParsed(PluginContext pluginContext, Object obj, String str) throws JSONException {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Ljava/lang/Object;Ljava/lang/String;)V", new Object[]{this, pluginContext, obj, str});
        } else if (pluginContext.hasParams()) {
            pluginContext.webView.getPluginHandler().callHandler(pluginContext, this, "action_show_right_button", new TitleBarRightCustomActionModel(pluginContext.params, new RightButtonListener(pluginContext)));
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
