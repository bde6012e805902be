/*
 * Sends a log message from the web page to one of two sinks, chosen by its type. Action logs go to
 * the hybrid trigger for the page's context, and error logs go to the silent reporter together
 * with the current page URL. Each accepted call replies with an empty JSON object, and bad input
 * gets a status code instead.
 */
package com.syvero.hy.browser.plugin.common;

import com.syvero.base.util.StringUtil;
import com.syvero.hy.browser.model.StatisticModel;
import com.syvero.hy.plugin.PluginContext;
import com.syvero.hy.plugin.PluginMethod;
import com.syvero.hy.utils.StatusCode;
import com.syvero.tav.trigger.TJTrigger;

import org.json.JSONException;
import org.json.JSONObject;
import plugin.base.JsBridgeHandler;

public class StatisticPlugin extends JsBridgeHandler<StatisticModel, Object> {

    @Override
    @PluginMethod(name = "app.statistic")
    public void execute(PluginContext p, StatisticModel m, String cb) throws JSONException {
        if (m == null) {
            replyObject(p, StatusCode.ERROR_PARAMS_NULL);
            return;
        }
        // Type and message must both be non-empty; missing either one gets the same null-params
        // code as a null model.
        if (!StringUtil.isNotEmpty(m.type) || !StringUtil.isNotEmpty(m.message)) {
            replyObject(p, StatusCode.ERROR_PARAMS_NULL);
            return;
        }
        if (m.type.equals("actionLog")) {
            TJTrigger.newH5Trigger(p.webView.getContext()).hybrid(m.message);
            respond(p, new JSONObject());
        } else if (m.type.equals("errorLog")) {
            org.acra.SilentReporter.getInstance().report(m.message, p.webView.getUrl());
            respond(p, new JSONObject());
        } else {
            replyObject(p, StatusCode.ERROR_PARAMS_MISS);
        }
    }


}
