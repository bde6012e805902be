/*
 * Handles appQuit by closing the browser through the BrowserManager singleton; it sends no reply
 * to the page, and onResult and destroy add nothing beyond the base behaviour.
 */
package com.syvero.hy.browser.oldplugin.general;

import com.syvero.hy.browser.BrowserManager;
import com.syvero.hy.plugin.AbstractJsPlugin;
import com.syvero.hy.plugin.JsMethod;
import com.syvero.hy.plugin.PluginContext;

import org.json.JSONException;
import org.json.JSONObject;

public class QuitPlugin extends AbstractJsPlugin {
    @Override
    @JsMethod("appQuit")
    public void run2(PluginContext plugin, JSONObject jsonObject, String action) throws JSONException {

        BrowserManager.getInstance().close();
    }

    @Override
    public void onResult(PluginContext plugin, String action, Object result) {
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
