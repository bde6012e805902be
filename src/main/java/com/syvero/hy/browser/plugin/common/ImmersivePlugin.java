/*
 * Answers the page's immersive request with the insets it should leave for the system status bar.
 * The top value is the status bar height in pixels, run through PrivacyUtils.pxToDp, and left,
 * bottom and right are always 0. Results handed back to onResult are ignored.
 */
package com.syvero.hy.browser.plugin.common;

import com.syvero.base.util.PrivacyUtils;
import com.syvero.hy.plugin.PluginContext;
import com.syvero.hy.plugin.PluginMethod;
import plugin.base.JsBridgeHandler;
import ui.StatusBarUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * describe:沉浸式状体栏插件
 */
public class ImmersivePlugin extends JsBridgeHandler<String, Boolean> {

    @Override
    @PluginMethod(name = "immersive | app.immersive")
    public void execute(PluginContext p, String m, String cb) throws JSONException {
        JSONObject object = new JSONObject();
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(p.webView.getContext());
        object.put("top", PrivacyUtils.pxToDp(p.webView.getContext(), statusBarHeight));
        object.put("left", 0);
        object.put("bottom", 0);
        object.put("right", 0);
        respond(p, object);
    }

    @Override
    public void onResult(PluginContext p, String cb, Boolean m) {
        // Nothing to do here.
    }
}
