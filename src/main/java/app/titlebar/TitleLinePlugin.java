/*
 * Handles the title-line action names by forwarding the page's params to the plugin handler, and
 * sends no reply of its own.
 */
package app.titlebar;

import com.syvero.hy.plugin.AbstractJsPlugin;
import com.syvero.hy.plugin.JsAction;
import com.syvero.hy.plugin.PluginContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置标题栏
 */
public class TitleLinePlugin extends AbstractJsPlugin {

    public static final long serialVersionUID = 4422106879492051964L;

    @Override
    @JsAction(value = "appTitleLine | app.titleLine")
    public void run(PluginContext pluginContext, JSONObject json, String action) throws JSONException {

        // This uses the same action_set_title command as SetTitlePlugin. Both plugins therefore
        // reach the same handler branch, differing only in the params supplied.
        pluginContext.webView.getPluginHandler().handle(pluginContext, this, "action_set_title", pluginContext.params);

    }

    @Override
    public void onResult(PluginContext pluginContext, String callbackId, Object result) {

    }

}
