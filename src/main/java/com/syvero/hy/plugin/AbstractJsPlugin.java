/*
 * Base class for bridge plugins that runs one API call and sends its reply back to the page. The
 * bridge entry point, execute(ContextParam, String), takes the PluginContext out and calls run2,
 * which by default falls through to execute(PluginContext, ...) and then to run, so a subclass
 * overrides whichever level it uses. Replies go through the context's bridge to its web view under
 * its callbackId: sendSuccess reports success, and sendResult and sendStatus report failure. When
 * the static $flashChange hook is set, each method that reads it forwards its call there and
 * returns without running its own body.
 */
package com.syvero.hy.plugin;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.utils.StatusCode;

import bridge.ContextParam;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractJsPlugin<V> implements JsPlugin, ResultCallback<V> {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 2546965119343326069L;

    @Override
    public final void execute(ContextParam contextParam, String apiName) throws JSONException {
        // The volatile field is read once into a local, so a concurrent change cannot swap the
        // hook between the null test and the call.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ldr/g;Ljava/lang/String;)V", this, contextParam, apiName);
            return;
        }
        PluginContext context = contextParam.getPluginContext();
        // A ContextParam without a PluginContext throws here; PluginManager.dispatch catches that
        // as a general exception and answers ERROR_EXCEPTION.
        if (context == null) {
            throw new NullPointerException("contextParam is null");
        } else {
            this.run2(context, context.params, apiName);
        }
    }

    public void sendSuccess(PluginContext context, JSONObject params) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Lcom/syvero/hy/plugin/b;Lorg/json/JSONObject;)V", this, context, params);
            return;
        }
        // The success flag is true, with the fixed code -10000 and an empty message.
        context.bridge.sendResult(context.webView, context.callbackId, true, -10000, "", params);
    }

    public void sendResult(PluginContext context, int code, String msg, JSONObject params) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;ILjava/lang/String;Lorg/json/JSONObject;)V", this, context, new Integer(code), msg, params);
            return;
        }
        // The flag is always false whatever code is passed, so success must go through
        // sendSuccess.
        context.bridge.sendResult(context.webView, context.callbackId, false, code, msg, params);
    }

    public void sendStatus(PluginContext context, StatusCode statusCode, JSONObject params) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Lcom/syvero/hy/utils/StatusCode;Lorg/json/JSONObject;)V", this, context, statusCode, params);
            return;
        }
        // Code and message both come from the StatusCode; a null statusCode throws
        // NullPointerException here.
        this.sendResult(context, statusCode.getCode(), statusCode.getMsg(), params);
    }

    public void sendStatus(PluginContext context, StatusCode statusCode) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Lcom/syvero/hy/utils/StatusCode;)V", this, context, statusCode);
            return;
        }
        // Same reply as the three-argument form, with no JSON payload.
        this.sendStatus(context, statusCode, (JSONObject) null);
    }

    @Override
    public void destroy() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        // Subclasses release resources by overriding onDestroy; PluginManager calls destroy once
        // per plugin class when it clears its caches.
        onDestroy();
    }

    /** A value that the page's host hands back for this plugin's request; ignored unless overridden. */
    @Override
    public void onResult(PluginContext context, String apiName, V result) {
    }

    /** Older plugins release their resources here. */
    public void onDestroy() {
    }

    /**
     * Plugin body. A JSONException thrown here reaches dispatch, which answers with
     * ERROR_PARAMS_TYPE_INVALID. Plugins of the older generations put their body in execute or
     * run instead, which this hands on to.
     */
    public void run2(PluginContext context, JSONObject params, String apiName) throws JSONException {
        // Default chain is run2, then execute, then run; overriding one level cuts off the levels
        // below it unless the override calls super.
        execute(context, params, apiName);
    }

    public void execute(PluginContext context, JSONObject params, String apiName) throws JSONException {
        run(context, params, apiName);
    }

    /**
     * Empty, so a plugin that overrides none of the three levels finishes without sending any
     * reply to the page.
     */
    public void run(PluginContext context, JSONObject params, String apiName) throws JSONException {
    }

    /** An event that the host hands to the plugin; plugins that listen override it. */
    public void handleEvent(PluginContext context, String event, Object data) {
    }
}
