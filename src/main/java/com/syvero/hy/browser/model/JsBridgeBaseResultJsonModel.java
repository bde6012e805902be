package com.syvero.hy.browser.model;

import java.io.Serializable;

/** The envelope of an older bridge answer: {"data": {"action", "result", "parameter"}}. */
public class JsBridgeBaseResultJsonModel implements Serializable {
    private final JsBridgeResultJsonModel data;

    public JsBridgeBaseResultJsonModel(JsBridgeResultJsonModel data) {
        this.data = data;
    }

    public JsBridgeResultJsonModel getData() {
        return data;
    }
}
