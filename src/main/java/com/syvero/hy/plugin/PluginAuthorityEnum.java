package com.syvero.hy.plugin;

/** GLOBAL plugins are shared by every hybrid session; PROJECT plugins belong to one session. */
public enum PluginAuthorityEnum {
    GLOBAL,
    PROJECT
}
