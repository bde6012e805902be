/*
 * Mutable record of one JavaScript call: the bridge and web view to reply through, the call's JSON
 * arguments, its callbackId and apiName. Every field starts null or false and is set by whoever
 * builds the context.
 */
package com.syvero.hy.plugin;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.webview.WebViewHost;

import bridge.JsBridge;

import org.json.JSONObject;

public class PluginContext {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -6234054076790088946L;
    public JsBridge bridge = null;
    public WebViewHost webView = null;
    public JSONObject params = null;
    public String callbackId = null;
    public String apiName = null;
    public boolean pending = false;

    public PluginContext() {
    }

    public boolean hasParams() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("a.()Z", this);
        }
        // False both for null params and for an empty JSON object.
        return this.params != null && this.params.length() > 0;
    }
}
