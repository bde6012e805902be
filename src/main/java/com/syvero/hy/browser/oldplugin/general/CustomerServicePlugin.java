/*
 * Opens the native customer-service screen by routing to the "startKF" path, then echoes the
 * caller's raw params back as a text reply when any were sent.
 */
package com.syvero.hy.browser.oldplugin.general;

import android.net.Uri;

import com.syvero.hy.plugin.PluginAction;
import com.syvero.hy.plugin.PluginContext;
import plugin.base.JsBridgeHandler;
import com.syvero.project.router.RouterModel;
import com.syvero.project.router.RouterNavigator;

import org.json.JSONException;

public class CustomerServicePlugin extends JsBridgeHandler<Object, Boolean> {
    public static final long serialVersionUID = -2871711678632509076L;


    @PluginAction(action = "appGoCustomerSvc")
    @Override
    public void onParsed(PluginContext pluginContext, Object parsedContent, String action)
            throws JSONException {
        RouterModel routerModel = new RouterModel.Builder().path("startKF")
                .build();
        RouterNavigator.navigate(pluginContext.webView.getContext(), Uri.parse(routerModel.toString()));
        // The echo is the only reply. A call without params navigates but never answers the page.
        if (pluginContext.hasParams()) {
            replyText(pluginContext, pluginContext.params);
        }
    }

    @Override
    public void onResult(PluginContext pluginContext, String action, Boolean isSimple) {

    }
}
