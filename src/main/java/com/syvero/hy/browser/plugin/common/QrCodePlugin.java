/*
 * Handles app.qrcode by storing the caller in pendingCallback and opening the scanner screen. It
 * then waits for a CloseEventMessage of type 109, which AnalyticsTracker delivers to onEvent. The
 * constructor registers with AnalyticsTracker without checking first, and destroy unregisters
 * after the base cleanup. The reply is {"result": text, "urlEncode": flag} through sendSuccess, or
 * ERROR_EXCEPTION.
 */
package com.syvero.hy.browser.plugin.common;

import com.syvero.hy.plugin.JsMethod;
import com.syvero.hy.plugin.PluginContext;
import com.syvero.hy.utils.StatusCode;
import com.syvero.project.utils.richscan.RichScanActivity;
import com.syvero.project.utils.richscan.ScanResultUtils;
import event.AnalyticsTracker;
import event.AnalyticsTracker.CloseEventMessage;
import plugin.base.JsBridgeHandler;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class QrCodePlugin extends JsBridgeHandler<Object, Object> {
    private PluginContext pendingCallback;

    public QrCodePlugin() {
        AnalyticsTracker.register(this);
    }

    @Override
    @JsMethod(name = "app.qrcode")
    public void onParsed(PluginContext pluginContext, Object value, String callbackId) throws JSONException {
        pendingCallback = pluginContext;
        // 109: request code of the scan result event
        RichScanActivity.StartRichScanActivityWithEvent(pluginContext.webView.getContext(), 109);
    }

    @Override
    public void destroy() {
        super.destroy();
        AnalyticsTracker.unregister(this);
    }

    public void onEvent(CloseEventMessage msg) {
        if (msg.getType() == 109) {
            try {
                String result = msg.getBundle().getString("scanResult");
                boolean isEncode = false;
                if (ScanResultUtils.isUrl(result)) {
                    isEncode = true;
                    result = URLEncoder.encode(result, "UTF-8");
                }
                JSONObject res = new JSONObject();
                res.put("result", result);
                res.put("urlEncode", isEncode);
                sendSuccess(pendingCallback, res);
            } catch (Exception e) {
                sendStatus(pendingCallback, StatusCode.ERROR_EXCEPTION);
            }
        }
    }
}
