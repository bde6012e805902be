/*
 * A title bar button set up by a page; a tap goes to a CustomListener together with the page's
 * callback name.
 */
package com.syvero.hy.browser.action.actionModel;

import org.json.JSONObject;

import titlebar.TitleBarListeners;

/** A title bar button set up by a page (see TitleBarActionModel). */
public class TitleBarLeftCustomActionModel extends TitleBarActionModel {

    public final TitleBarListeners.CustomListener listener;

    public TitleBarLeftCustomActionModel(JSONObject params, TitleBarListeners.CustomListener listener) {
        super(params);
        this.listener = listener;
    }

    @Override
    public boolean onClick() {
        // False when there is no listener; a missing "callback" param passes an empty name.
        return listener != null && listener.onBack(getCallbackName());
    }
}
