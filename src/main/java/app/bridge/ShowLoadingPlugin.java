/*
 * Handles both show-loading action names by forwarding a show_loading command to the web view's
 * plugin handler. The caller gets no reply from this class, and onResult ignores results.
 */
package app.bridge;

import com.syvero.hy.plugin.AbstractJsPlugin;
import com.syvero.hy.plugin.JsAction;
import com.syvero.hy.plugin.PluginContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * show loading view
 */
public class ShowLoadingPlugin extends AbstractJsPlugin {

    public static final long serialVersionUID = 6159556437508020415L;

    /**
     * show Loading view
     */
    @Override
    @JsAction(value = "appShowLoading | app.showLoading")
    public void run(PluginContext pluginContext, JSONObject json, String action) throws JSONException {

        // The command string must match the one the handler checks for. Null is passed because the
        // JavaScript params are not forwarded for this command.
        pluginContext.webView.getPluginHandler().handle(pluginContext, this, "show_loading", null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResult(PluginContext pluginContext, String callbackId, Object result) {

    }
}
