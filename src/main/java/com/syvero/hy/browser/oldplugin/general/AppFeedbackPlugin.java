/*
 * Handles the appGoFeedback bridge call by opening the feedBack page through the router with
 * isLandlord set to false. It then echoes the call's params back to the page as text, but only
 * when the call carried any.
 */
package com.syvero.hy.browser.oldplugin.general;

import android.net.Uri;

import com.syvero.hy.plugin.JsMethod;
import com.syvero.hy.plugin.PluginContext;
import com.syvero.project.router.RouterModel;
import com.syvero.project.router.RouterNavigator;

import org.json.JSONException;

import plugin.base.JsBridgeHandler;

public class AppFeedbackPlugin extends JsBridgeHandler<Object, Boolean> {

    @Override
    @JsMethod("appGoFeedback")
    public void onParsed(PluginContext plugin, Object jsonObject, String action) throws JSONException {
        RouterModel model = new RouterModel.Builder().page("feedBack").param("isLandlord", "false").build();
        RouterNavigator.open(plugin.webView.getContext(), Uri.parse(model.toString()));
        if (plugin.hasParams()) {
            replyText(plugin, plugin.params);
        }
    }

    @Override
    public void onResult(PluginContext plugin, String action, Boolean result) {

    }
}
