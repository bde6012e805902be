/*
 * Turns a page's JSON message into a PluginContext and hands it to the plugin manager, then writes
 * answers back to the page as a script call on its bridge object. handleMessage parses the text,
 * picks the API name, sets callbackId and pending, and reads params from either an object or a
 * JSON-looking string. sendResult builds the result object and passes the script through evaluate,
 * which loads it into the host view.
 */
package bridge;

import android.text.TextUtils;

import com.syvero.hy.plugin.PluginContext;
import com.syvero.hy.plugin.PluginManager;
import com.syvero.hy.webview.WebViewHost;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The plain bridge: a page's message {"handlerName": api, "callbackId": id, "data": {...}} becomes
 * a PluginContext for the session's PluginManager; answers are run in the page as
 * {@code WebViewJavascriptBridge[id](result)}.
 */
public class DefaultJsBridge extends JsBridge {

    public DefaultJsBridge(PluginManager pluginManager) {
        super(pluginManager);
    }

    /** Dispatches one message from the page; false when it names no API. */
    public boolean handleMessage(WebViewHost webView, String message) {
        JSONObject json;
        try {
            json = new JSONObject(message);
        } catch (JSONException e) {
            return false;
        }
        // "handlerName" is used first; "apiName" is read only when that key is absent. An empty
        // name rejects the message.
        String api = json.optString("handlerName", json.optString("apiName"));
        if (TextUtils.isEmpty(api)) {
            return false;
        }
        PluginContext context = new PluginContext();
        context.bridge = this;
        context.webView = webView;
        context.apiName = api;
        // A callbackId key with any value is kept as text, but pending is true only when it is
        // non-empty: "callbackId": "" leaves pending false.
        context.callbackId = json.has("callbackId") ? json.optString("callbackId") : null;
        context.pending = !TextUtils.isEmpty(context.callbackId);
        Object data = json.opt("data");
        if (data instanceof JSONObject) {
            context.params = (JSONObject) data;
        } else if (data instanceof String && ((String) data).trim().startsWith("{")) {
            try {
                context.params = new JSONObject((String) data);
            } catch (JSONException ignored) {
                context.params = null;
            }
        }
        pluginManager.dispatch(context);
        return true;
    }

    @Override
    public void sendResult(WebViewHost webView, String callbackId, boolean success, int code, String msg, JSONObject data) {
        // Without a view or a callback id there is nothing on the page to answer, so the result is
        // dropped.
        if (webView == null || TextUtils.isEmpty(callbackId)) {
            return;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("success", success);
            result.put("code", code);
            result.put("msg", msg == null ? "" : msg);
            result.put("data", data == null ? new JSONObject() : data);
        } catch (JSONException ignored) {
            return;
        }
        // quote turns the id into a JavaScript string literal. The window.WebViewJavascriptBridge
        // guard keeps the script from throwing when the page has no bridge object.
        evaluate("javascript:window.WebViewJavascriptBridge&&window.WebViewJavascriptBridge["
                + JSONObject.quote(callbackId) + "](" + result + ")", webView);
    }

    @Override
    public void evaluate(String script, WebViewHost webView) {
        if (webView != null && script != null) {
            webView.loadScript(script);
        }
    }
}
