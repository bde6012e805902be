package com.syvero.merchantcenter.store.model;

import java.util.List;

/** The body of savemodules: the home menu's modules in their new order (1-based), by type. */
public class SaveHomeModulesParam {

    public List<ModuleItem> modules;

    public static class ModuleItem {
        public int order;
        public int value;
    }
}
