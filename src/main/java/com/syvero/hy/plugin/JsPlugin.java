/*
 * Contract the manager uses to run one API call and release a plugin.
 */
package com.syvero.hy.plugin;

import org.json.JSONException;

import bridge.ContextParam;

public interface JsPlugin {
    void execute(ContextParam contextParam, String apiName) throws JSONException;

    void destroy();
}
