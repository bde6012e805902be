/*
 * Shows a short native toast with text supplied by JavaScript, or reports a parameter error when
 * none is given.
 */
package app.bridge;

import android.widget.Toast;

import com.syvero.hy.plugin.AbstractJsPlugin;
import com.syvero.hy.plugin.JsAction;
import com.syvero.hy.plugin.PluginContext;
import com.syvero.hy.utils.StatusCode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Toast
 */
public class ToastPlugin extends AbstractJsPlugin {

    public static final long serialVersionUID = 4146143013785087975L;

    /**
     * 显示Toast
     * message toast信息
     */
    @Override
    @JsAction(value = "appAlert | app.showToast")
    public void run(PluginContext pluginContext, JSONObject json, String action) throws JSONException {

        // The text is read from pluginContext.params rather than the json argument. A missing
        // message key yields ERROR_PARAMS_TYPE_INVALID instead of an empty toast.
        if (pluginContext.params.has("message")) {
            String msg = pluginContext.params.getString("message");
            // The web view's context supplies the Context that Toast needs. On this path no status
            // is sent back to the caller.
            Toast.makeText(pluginContext.webView.getContext(), msg, Toast.LENGTH_SHORT).show();
        } else {
            sendStatus(pluginContext, StatusCode.ERROR_PARAMS_TYPE_INVALID);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResult(PluginContext pluginContext, String callbackId, Object result) {

    }
}
