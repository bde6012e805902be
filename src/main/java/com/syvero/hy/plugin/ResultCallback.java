/*
 * Receives a typed result for a plugin, with its context and API name.
 */
package com.syvero.hy.plugin;

public interface ResultCallback<V> {
    void onResult(PluginContext context, String apiName, V result);
}
