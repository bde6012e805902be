/*
 * Handles appReLogin only by reporting code 100 to AnalyticsTracker; it does not navigate, change
 * login state or reply to the page.
 */
package com.syvero.hy.browser.oldplugin.general;

import com.syvero.hy.plugin.JsMethod;
import com.syvero.hy.plugin.PluginContext;

import org.json.JSONException;

import analytics.AnalyticsTracker;
import plugin.base.JsBridgeHandler;

/**
 * ReLoginPlugin
 * <p>
 * 要求重新登录
 */
public class ReLoginPlugin extends JsBridgeHandler<Object, Boolean> {

    @Override
    @JsMethod("appReLogin")
    public void onParsed(PluginContext plugin, Object jsonObject, String action) throws JSONException {
        AnalyticsTracker.report(100);
    }

    @Override
    public void onResult(PluginContext plugin, String action, Boolean result) {
    }
}
