/*
 * Dispatches three web view actions by comparing the action string. Push and pop are forwarded to
 * the web view's plugin handler with the page's params. closeAll goes straight to the
 * BrowserManager singleton. Only push sends a success reply, and only when a url is given.
 */
package app.bridge;

import android.net.Uri;
import android.text.TextUtils;

import com.syvero.hy.browser.BrowserManager;
import com.syvero.hy.plugin.AbstractJsPlugin;
import com.syvero.hy.plugin.JsAction;
import com.syvero.hy.plugin.PluginContext;
import com.syvero.hy.utils.StatusCode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * webView打开关闭
 */
public class WebViewPlugin extends AbstractJsPlugin {

    public static final long serialVersionUID = -4524859810315167238L;

    @Override
    @JsAction(value = "webview.push|webview.pop|webview.closeAll")
    public void run(PluginContext pluginContext, JSONObject json, String action) throws JSONException {

        if ("webview.push".equals(action)) {

            // With null params, push does nothing and sends no reply.
            if (null != pluginContext.params) {

                String url = pluginContext.params.optString("url");
                // optString returns an empty string when the key is absent. So a missing url and
                // an empty one both end here with ERROR_PARAMS_NULL.
                if (TextUtils.isEmpty(url)) {
                    sendStatus(pluginContext, StatusCode.ERROR_PARAMS_NULL);
                    return;
                }
                try {
                    Uri.parse(url);
                } catch (Exception e) {
                    sendResult(pluginContext, 10003, "参数不为一个标准Url", null);
                }
                // The whole params object is forwarded, so any keys besides url also reach the
                // handler.
                pluginContext.webView.getPluginHandler().handle(pluginContext, this, "webview.push", pluginContext.params);

                // Success is sent once handle returns, with no payload.
                sendSuccess(pluginContext, null);

            }


        } else if ("webview.pop".equals(action)) {

            // For pop the url is optional. It is parsed only when present, and null params skip
            // the check entirely.
            if (null != pluginContext.params && pluginContext.params.has("url")) {

                String url = pluginContext.params.optString("url");
                try {
                    Uri.parse(url);
                } catch (Exception e) {
                    sendResult(pluginContext, 10002, "参数不为一个标准Url", null);
                    return;
                }
            }
            // Pop is forwarded even when params is null, passing that null to the handler.
            pluginContext.webView.getPluginHandler().handle(pluginContext, this, "webview.pop", pluginContext.params);


        } else if ("webview.closeAll".equals(action)) {


            // This branch sends no status back. An action matching none of the three branches also
            // does nothing.
            BrowserManager.getInstance().closeAll();
        }


    }

    /**
     * 不调用父类实现
     */
    @Override
    public void onDestroy() {

    }

    /**
     * Results from the handler are discarded.
     */
    @Override
    public void onResult(PluginContext pluginContext, String callbackId, Object result) {

    }

}
