/*
 * Handles both hide-loading action names by forwarding a hide_loading command to the web view's
 * plugin handler. No status is sent back from here, and onResult discards any reply.
 */
package app.bridge;

import com.syvero.hy.plugin.AbstractJsPlugin;
import com.syvero.hy.plugin.JsAction;
import com.syvero.hy.plugin.PluginContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * hide Loading view
 */
public class HideLoadingPlugin extends AbstractJsPlugin {

    public static final long serialVersionUID = 6953773803578593688L;

    @Override
    @JsAction(value = "appHideLoading | app.hideLoading")
    public void run(PluginContext pluginContext, JSONObject json, String action) throws JSONException {

        // The action argument is not examined, so both aliases take this path. Passing null means
        // no page parameters reach the handler.
        pluginContext.webView.getPluginHandler().handle(pluginContext, this, "hide_loading", null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResult(PluginContext pluginContext, String callbackId, Object result) {

    }
}
