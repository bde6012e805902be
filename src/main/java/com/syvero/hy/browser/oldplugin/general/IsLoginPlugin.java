/*
 * Answers the IsLogin bridge call with the login state read from the AppInsntance singleton. When
 * logged in, it sends result 0 with userId and userToken; otherwise it sends result 1. The result
 * model is wrapped, serialized with JsonUtils, parsed into a JSONObject and sent back with
 * replyObject.
 */
package com.syvero.hy.browser.oldplugin.general;

import com.syvero.hy.browser.model.JsBridgeBaseResultJsonModel;
import com.syvero.hy.browser.model.JsBridgeResultJsonModel;
import com.syvero.hy.plugin.JsMethod;
import com.syvero.hy.plugin.PluginContext;
import com.syvero.project.modle.AppInsntance;
import com.syvero.base.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import plugin.base.JsBridgeHandler;

/**
 * 判断是否已经登录
 */
public class IsLoginPlugin extends JsBridgeHandler<Object, Boolean> {
    @Override
    @JsMethod("IsLogin")
    public void onParsed(PluginContext plugin, Object jsonObject, String action) throws JSONException {
        JsBridgeResultJsonModel jsBridgeResultJsonModel = new JsBridgeResultJsonModel();
        if (AppInsntance.getInstance().isLogin()) {
            jsBridgeResultJsonModel.setResult(0);
            // Both user fields go into this map, which is attached only on the logged-in path;
            // setParameter is never called when the user is logged out.
            Map map = new HashMap();
            map.put("userId", AppInsntance.getInstance().getUser().userID);
            map.put("userToken", AppInsntance.getInstance().getUser().userToken);
            jsBridgeResultJsonModel.setParameter(map);
        } else {
            jsBridgeResultJsonModel.setResult(1);
        }
        jsBridgeResultJsonModel.setAction("IsLogin");

        JsBridgeBaseResultJsonModel jsBridgeBaseResultJsonModel = new JsBridgeBaseResultJsonModel(jsBridgeResultJsonModel);
        // The JSONObject constructor throws JSONException if the serialized text is not a JSON
        // object, and that exception propagates out of onParsed as declared.
        JSONObject json = new JSONObject(JsonUtils.toJson(jsBridgeBaseResultJsonModel));
        replyObject(plugin, json);
    }

    @Override
    public void onResult(PluginContext plugin, String action, Boolean result) {
    }
}
