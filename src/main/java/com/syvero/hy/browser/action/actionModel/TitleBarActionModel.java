package com.syvero.hy.browser.action.actionModel;

import org.json.JSONObject;

/**
 * What a page asked of a title bar button: its params (text "text"/"title", page handler
 * "callback") and the plugin's listener for taps.
 */
public abstract class TitleBarActionModel {

    public final JSONObject params;

    protected TitleBarActionModel(JSONObject params) {
        this.params = params == null ? new JSONObject() : params;
    }

    public String getText() {
        return params.optString("text", params.optString("title"));
    }

    public String getCallbackName() {
        return params.optString("callback");
    }

    /** Hands the tap to the listener; false when there is none or it declined. */
    public abstract boolean onClick();
}
