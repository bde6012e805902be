package com.syvero.hy.browser.oldplugin;

import java.io.Serializable;

/** Shapes of the older bridge's messages. */
public class OldBridgeConstants {

    /** An url to test or open: {"url": ...}. */
    public static class MapUrl implements Serializable {
        public String url;
    }
}
