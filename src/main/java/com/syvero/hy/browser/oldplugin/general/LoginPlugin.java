/*
 * Handles ShowLogin by opening the login page for a result and reporting the outcome to the page
 * once it returns. onParsed registers a LoginResultWebListener on the web view before starting the
 * login route, so the listener is in place when the activity result arrives. The listener then
 * reads the login state from AppInsntance and replies with result 0 plus userId and userToken, or
 * with -2. After replying, it unregisters itself.
 */
package com.syvero.hy.browser.oldplugin.general;

import android.content.Intent;

import com.syvero.hy.browser.model.JsBridgeBaseResultJsonModel;
import com.syvero.hy.browser.model.JsBridgeResultJsonModel;
import com.syvero.hy.plugin.JsMethod;
import com.syvero.hy.plugin.PluginContext;
import com.syvero.hy.webview.PageStatus;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.router.RouterModel;
import com.syvero.project.router.RouterNavigator;
import com.syvero.base.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import plugin.base.JsBridgeHandler;

/**
 * LoginPlugin
 * <p>
 * 展示登录页面
 */
public class LoginPlugin extends JsBridgeHandler<Object, Object> {

    @JsMethod("ShowLogin")
    @Override
    public void onParsed(PluginContext plugin, Object jsonObject, String action) throws JSONException {
        // Each call adds a new listener. Each listener removes itself only after it sees request
        // code 16.
        plugin.webView.addHyPageStatus(new LoginResultWebListener(plugin));
        RouterModel call = new RouterModel.Builder().page("login").build();
        // 16 为登录页的请求码，结果在 onActivityResult 中处理
        RouterNavigator.openForResult(plugin.webView.getContext(), call, 16);
    }

    public class LoginResultWebListener extends PageStatus {
        /**
         * Kept from the originating call so the later reply goes through the same plugin context.
         */
        private PluginContext plugin;

        public LoginResultWebListener(PluginContext plugin) {
            this.plugin = plugin;
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Results for other request codes are ignored, and the listener stays registered.
            if (requestCode == 16) {
                JsBridgeResultJsonModel jsBridgeResultJsonModel = new JsBridgeResultJsonModel();
                if (AppInsntance.getInstance().isLogin()) {
                    jsBridgeResultJsonModel.setResult(0);
                    Map map = new HashMap();
                    map.put("userId", AppInsntance.getInstance().getUser().userID);
                    map.put("userToken", AppInsntance.getInstance().getUser().userToken);
                    jsBridgeResultJsonModel.setParameter(map);
                } else {
                    jsBridgeResultJsonModel.setResult(-2);
                }
                jsBridgeResultJsonModel.setAction("ShowLogin");
                JsBridgeBaseResultJsonModel jsBridgeBaseResultJsonModel = new JsBridgeBaseResultJsonModel(jsBridgeResultJsonModel);

                String jsonStr = JsonUtils.toJson(jsBridgeBaseResultJsonModel);
                try {
                    replyObject(plugin, new JSONObject(jsonStr));
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Unregistering in finally keeps this listener from handling a later result
                    // even when building the reply JSON failed.
                    plugin.webView.removePageStatus(this);
                }
            }
        }
    }

    @Override
    public void onResult(PluginContext plugin, String action, Object result) {
    }
}
