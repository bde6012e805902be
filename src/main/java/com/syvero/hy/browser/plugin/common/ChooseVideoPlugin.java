/*
 * Lets the page pick a local video: onParsed opens LocalVideoListActivity with limits taken from
 * the request and stores the caller in pendingCallback. When a CloseEventMessage of type 112
 * arrives through AnalyticsTracker, onEvent reads the chosen LocalVideoModel from the bundle. It
 * answers the stored context with {"status": -1} if there is no model, or with the model
 * serialized by Gson. Only the latest pending request receives the answer.
 */
package com.syvero.hy.browser.plugin.common;

import android.content.Intent;
import android.os.Bundle;

import com.syvero.hy.plugin.JsMethod;
import com.syvero.hy.plugin.PluginContext;
import com.syvero.project.upload.LocalVideoListActivity;
import com.syvero.project.upload.LocalVideoModel;
import com.syvero.project.utils.JsonUtils;
import event.AnalyticsTracker;
import event.AnalyticsTracker.CloseEventMessage;
import plugin.base.JsBridgeHandler;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseVideoPlugin extends JsBridgeHandler<ChooseVideoPlugin.ChooseVideoOption, Boolean> {
    private PluginContext pendingCallback;

    public ChooseVideoPlugin() {
        if (!AnalyticsTracker.getInstance().isRegistered(this)) {
            AnalyticsTracker.register(this);
        }
    }

    @Override
    @JsMethod(name = "appChooseVideo")
    public void onParsed(PluginContext pluginContext, ChooseVideoOption value, String callbackId) throws JSONException {
        pendingCallback = pluginContext;
        Intent intent = new Intent(pluginContext.webView.getContext(), LocalVideoListActivity.class);
        if (value != null) {
            // Both durations are multiplied by 1000 before they are passed, so 15 becomes 15000.
            // maxDuration is sent only when it is positive, so 0 leaves the extra unset, while
            // minDuration is always sent, with 0 sent as 0.
            if (value.maxDuration > 0)
                intent.putExtra("maxDuration", value.maxDuration * 1000);
            intent.putExtra("minDuration", value.minDuration * 1000);
            intent.putExtra("minHeight", value.minHeight);
            intent.putExtra("minWidth", value.minWidth);
            // maxSize is passed unchanged, and only when it is positive.
            if (value.maxSize > 0)
                intent.putExtra("maxSize", value.maxSize);
            // The screen value maps to limitLandscape: 1 gives true, 2 gives false, and any other
            // value leaves the extra unset. The option's own limitLandscape field is not read
            // here.
            if (value.screen == 1)
                intent.putExtra("limitLandscape", true);
            else if (value.screen == 2)
                intent.putExtra("limitLandscape", false);
        }
        pluginContext.webView.getContext().startActivity(intent);
    }

    @Override
    public void onResult(PluginContext pluginContext, String callbackId, Boolean result) {

    }

    public void onEvent(CloseEventMessage eventMessage) {
        // 112: result of the local video list
        if (eventMessage.getType() == 112) {
            try {
                Bundle bundle = eventMessage.getBundle();
                LocalVideoModel model = null;
                // The model is read only from a non-null, non-empty bundle that has a "video" key.
                // In any other case model stays null and the reply is status -1.
                if (bundle != null && !bundle.isEmpty() && bundle.containsKey("video")) {
                    model = (LocalVideoModel) bundle.getSerializable("video");
                }
                JSONObject resp = new JSONObject();
                if (pendingCallback == null)
                    return;
                if (model == null) {
                    resp.put("status", -1);
                    respond(pendingCallback, resp);
                    return;
                }
                resp = new JSONObject(JsonUtils.getGson().toJson(model));
                respond(pendingCallback, resp);
            } catch (Exception e) {
            }
        }
    }

    public static class ChooseVideoOption implements Serializable {
        public static final long serialVersionUID = -7890826025557131310L;
        public long maxDuration;
        public long minDuration;
        public long maxSize;
        public int minWidth;
        public int minHeight;
        public int screen;
        public boolean limitLandscape;
    }
}
