package com.syvero.hy.webview;

import com.syvero.hy.plugin.PluginContext;
import com.syvero.hy.plugin.ResultCallback;

/**
 * The page's host (the browser screen) acting for a plugin: title bar, loading, page stack. An
 * action that yields a value hands it to the plugin's onResult.
 */
public interface PluginHandler {

    void handle(PluginContext context, ResultCallback callback, String action, Object data);

    void callHandler(PluginContext context, ResultCallback callback, String action, Object data);
}
