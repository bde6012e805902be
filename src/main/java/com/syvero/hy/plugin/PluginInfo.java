package com.syvero.hy.plugin;

import java.util.List;

/** A registered plugin class: created on its first call, under each of its API names. */
public class PluginInfo {
    public String className;
    public PluginAuthorityEnum authority;
    public List<String> apiNames;

    public PluginInfo(String className, PluginAuthorityEnum authority, List<String> apiNames) {
        this.className = className;
        this.authority = authority;
        this.apiNames = apiNames;
    }
}
