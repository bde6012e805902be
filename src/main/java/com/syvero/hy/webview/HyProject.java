package com.syvero.hy.webview;

import com.syvero.hy.plugin.PluginManager;

import java.util.ArrayList;
import java.util.List;

/** The hybrid project of a page: the container's settings and the APIs its session offers. */
public class HyProject {

    private final PluginManager pluginManager;

    public HyProject(PluginManager pluginManager) {
        this.pluginManager = pluginManager;
    }

    public WebConfig getConfig() {
        return WebConfigManager.getInstance().getWebConfig();
    }

    public HyProject getJsApiHandler() {
        return this;
    }

    /** Every API name that the page can call. */
    public List<String> getApiNames() {
        return pluginManager == null ? new ArrayList<String>() : pluginManager.getPluginNames();
    }
}
