/*
 * Forwards the title-icon action names to the web view's plugin handler as an action_browser_icon
 * command, passing the page's params along. No reply is sent from here.
 */
package app.titlebar;

import com.syvero.hy.plugin.AbstractJsPlugin;
import com.syvero.hy.plugin.JsAction;
import com.syvero.hy.plugin.PluginContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置标题栏图标
 */
public class TitleIconPlugin extends AbstractJsPlugin {

    public static final long serialVersionUID = -8997110904841687891L;

    /**
     * title set icon
     */
    @Override
    @JsAction(value = "appTitleIcon | app.titleIcon")
    public void run(PluginContext pluginContext, JSONObject json, String action) throws JSONException {

        // No keys are checked here. Whatever params JavaScript passed, including null, reach the
        // handler as they are.
        pluginContext.webView.getPluginHandler().handle(pluginContext, this, "action_browser_icon", pluginContext.params);


    }

    @Override
    public void onResult(PluginContext pluginContext, String callbackId, Object result) {

    }

}
