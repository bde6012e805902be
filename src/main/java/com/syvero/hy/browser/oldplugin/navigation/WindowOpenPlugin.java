/*
 * Opens a URL in a new web view for appWindowOpen. The request is parsed into AppWindowOpenOption,
 * and when it has a non-empty url, onParsed wraps the encoded url in a JSON object under the key
 * "url" and passes it to the "webview.push" handler. No reply is sent, and the result callback
 * only defers to the $flashChange hook.
 */
package com.syvero.hy.browser.oldplugin.navigation;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.browser.utils.UrlUtils;
import com.syvero.hy.plugin.JsAction;
import com.syvero.hy.plugin.PluginContext;
import com.syvero.project.utils.StringUtils;
import plugin.base.JsBridgeHandler;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class WindowOpenPlugin extends JsBridgeHandler<WindowOpenPlugin.AppWindowOpenOption, String> {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -2581495075475688023L;

    public static class AppWindowOpenOption implements Serializable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 536329993273342875L;
        public boolean needMenu;
        public int mode;
        /**
         * Must be non-empty for onParsed to do anything; it is URL-encoded before being passed on.
         */
        public String url;

        public AppWindowOpenOption() {
        }
    }

    @Override
    @JsAction(name = "appWindowOpen")
    public void onParsed(PluginContext pluginContext, AppWindowOpenOption appWindowOpenOption, String str) throws JSONException {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Lcom/syvero/hy/browser/oldplugin/navigation/WindowOpenPlugin$AppWindowOpenOption;Ljava/lang/String;)V", new Object[]{this, pluginContext, appWindowOpenOption, str});
        } else if (appWindowOpenOption != null && StringUtils.isNotEmpty(appWindowOpenOption.url)) {
            JSONObject jSONObject = new JSONObject();
            // JSONObject.put declares JSONException, which onParsed does not catch and passes to
            // its caller.
            jSONObject.put("url", UrlUtils.encode(appWindowOpenOption.url));
            pluginContext.webView.getPluginHandler().callHandler(pluginContext, this, "webview.push", jSONObject);
        }
    }

    @Override
    public void onResult(PluginContext pluginContext, String str, String str2) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, pluginContext, str, str2});
        }
    }
}
