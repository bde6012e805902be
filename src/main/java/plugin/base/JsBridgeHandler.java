/*
 * Base for bridge plugins. run2 parses a call's JSON params into the subclass's first type
 * argument and passes the result to onParsed, which by default forwards to execute. Replies reach
 * the page by evaluating a script that calls the WebViewJavascriptBridge entry keyed by the call's
 * callbackId. callJsHandler instead pushes a named event through _android2js.
 */
package plugin.base;

import com.syvero.base.util.JsonUtils;
import com.syvero.hy.plugin.AbstractJsPlugin;
import com.syvero.hy.plugin.PluginContext;
import com.syvero.project.utils.JsonParser;
import com.syvero.project.utils.StringUtils;

import java.lang.reflect.ParameterizedType;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsBridgeHandler<T, V> extends AbstractJsPlugin<V> {

    public static final long serialVersionUID = -4178320769917116615L;

    @Override
    public final void run2(PluginContext context, JSONObject jsonObject, String callbackId) throws JSONException {
        T t = null;
        // 按子类声明的第一个泛型参数类型解析参数
        if (context != null && context.hasParams()) {
            // The subclass must extend this class directly with concrete type arguments, as
            // JsBridgeHandler<HashMap, Boolean> yields HashMap. Otherwise getGenericSuperclass is
            // not a ParameterizedType and the cast throws. Without params, t stays null.
            t = (T) JsonParser.parse(context.params.toString(), ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0]);
        }
        onParsed(context, t, callbackId);
    }

    public void onParsed(PluginContext context, T t, String callbackId) throws JSONException {
        execute(context, t, callbackId);
    }

    /** The plugin body under its other name, for handlers that override this instead of onParsed. */
    public void execute(PluginContext context, T t, String callbackId) throws JSONException {
    }

    public void respond(PluginContext context, JSONObject json) {

        // Both branches build the same script: a pending call gets the object itself, any other
        // call its toString text.
        if (context.pending) {
            sendJson(context, json);
        } else {
            sendScript(context, json.toString());
        }
    }

    /** Echoes a JSON object back to the page, as respond does for a pending call. */
    public void replyText(PluginContext context, JSONObject json) {
        replyJson(context, json);
    }

    public void replyJson(PluginContext context, JSONObject json) {
        if (context.pending) {
            // Calls that are not pending get nothing, and a null object is sent as {}.
            sendJson(context, json == null ? new JSONObject() : json);
        }
    }

    @Deprecated
    public void replyText(PluginContext context, String resultText) {
        if (context.pending) {
            sendScript(context, JSONObject.quote(resultText));
        }
    }

    @Deprecated
    public void replyObject(PluginContext context, Object o) {
        if (context.pending) {
            sendScript(context, o instanceof JSONObject ? o.toString() : JsonUtils.toJson(o));
        }
    }

    protected void sendJson(PluginContext context, JSONObject json) {
        String format = "javascript:window.WebViewJavascriptBridge&&window.WebViewJavascriptBridge[%s](%s)";
        // Quoting turns the callbackId into a JavaScript string key, so id cb_1 produces
        // WebViewJavascriptBridge["cb_1"]({...}). The && guard makes the script do nothing when
        // the bridge object is absent.
        String js = String.format(format, JSONObject.quote(context.callbackId), String.valueOf(json));
        context.bridge.evaluate(js, context.webView);
    }

    private void sendScript(PluginContext context, String script) {
        String format = "javascript:window.WebViewJavascriptBridge&&window.WebViewJavascriptBridge[%s](%s)";
        String js = String.format(format, JSONObject.quote(context.callbackId), script);
        context.bridge.evaluate(js, context.webView);
    }

    public void callJsHandler(PluginContext context, String handleName, String data) {
        final JSONObject json = new JSONObject();
        try {
            json.put("handlerName", handleName);
            if (StringUtils.isNotEmpty(data)) {
                json.put("data", data);
            }
            String format = "javascript:void function(){window.WebViewJavascriptBridge&&WebViewJavascriptBridge._android2js&&WebViewJavascriptBridge._android2js(%s);}()";
            // The whole JSON is quoted, so _android2js receives a string literal rather than an
            // object. data is included only when StringUtils.isNotEmpty accepts it.
            String js = String.format(format, JSONObject.quote(json.toString()));
            context.bridge.evaluate(js, context.webView);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResult(PluginContext context, String event, V value) {

    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
