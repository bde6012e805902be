/*
 * Sends app.sendNotify to one of two event channels, chosen by the request's data object. When
 * data has eventType "SYVERO_H5_TO_RN", the data is sent under value.name through the event
 * center's sendMessage. Otherwise the whole HybridEvent is posted to AnalyticsTracker. In every
 * case the page gets an empty JSON object back at once.
 */
package com.syvero.hy.browser.plugin.common;

import android.text.TextUtils;

import com.syvero.hy.browser.model.HybridEvent;
import com.syvero.hy.plugin.JsMethod;
import com.syvero.hy.plugin.PluginContext;
import event.AnalyticsTracker;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;

import org.json.JSONException;
import org.json.JSONObject;

import plugin.base.JsBridgeHandler;

public class SendNotifyPlugin extends JsBridgeHandler<HybridEvent, Object> {
    @Override
    @JsMethod(name = "app.sendNotify")
    public void onParsed(PluginContext pluginContext, HybridEvent value, String callbackId) throws JSONException {
        // data is read again from the raw params and replaces whatever parsing set. optJSONObject
        // gives null when the key is absent or not an object, which routes the event to
        // AnalyticsTracker.
        value.data = pluginContext.params.optJSONObject("data");
        if (value.data != null && value.data.optString("eventType").equals("SYVERO_H5_TO_RN")) {
            // On the matching branch an empty name means nothing is sent, but the page still gets
            // its empty reply.
            if (!TextUtils.isEmpty(value.name))
                CtripEventCenter.getInstance().sendMessage(value.name, value.data);
        } else {
            AnalyticsTracker.post(value);
        }
        respond(pluginContext, new JSONObject());
    }
}
