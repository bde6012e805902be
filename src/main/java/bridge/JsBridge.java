package bridge;

import com.syvero.hy.plugin.PluginManager;
import com.syvero.hy.webview.WebViewHost;

import org.json.JSONObject;

/**
 * The bridge of one hybrid session between its pages and its plugins. Pages send calls in
 * (see WebViewJsBridge); answers and events go back as scripts run in the page.
 */
public abstract class JsBridge {

    protected final PluginManager pluginManager;

    protected JsBridge(PluginManager pluginManager) {
        this.pluginManager = pluginManager;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /**
     * Answers the page's call {@code callbackId}: the page's WebViewJavascriptBridge[callbackId]
     * gets {"success", "code", "msg", "data"}.
     */
    public abstract void sendResult(WebViewHost webView, String callbackId, boolean success, int code, String msg, JSONObject data);

    /** Runs a script ("javascript:..." or plain) in the page. */
    public abstract void evaluate(String script, WebViewHost webView);

    public void loadScript(String script, WebViewHost webView) {
        evaluate(script, webView);
    }
}
