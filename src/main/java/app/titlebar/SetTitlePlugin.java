/*
 * Lets JavaScript set the browser title by forwarding the page's params to the plugin handler as
 * an action_set_title command. Nothing is sent back to the caller from this class.
 */
package app.titlebar;

import com.syvero.hy.plugin.AbstractJsPlugin;
import com.syvero.hy.plugin.JsAction;
import com.syvero.hy.plugin.PluginContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置标题
 */
public class SetTitlePlugin extends AbstractJsPlugin {

    public static final long serialVersionUID = 4944717959903783407L;

    /**
     * set title
     */
    @Override
    @JsAction(value = "appSetTitle | app.setNavigationBar")
    public void run(PluginContext pluginContext, JSONObject json, String action) throws JSONException {

        // The params go through unchanged, so the handler alone decides which keys matter. The
        // action argument is ignored, so both aliases behave the same.
        pluginContext.webView.getPluginHandler().handle(pluginContext, this, "action_set_title", pluginContext.params);

    }

    @Override
    public void onResult(PluginContext pluginContext, String callbackId, Object result) {

    }


}
