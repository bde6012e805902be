package com.umeng.socialize.bean;

import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Umeng share controller's configuration (outside code, not served): the share
 * listeners and the single-sign-on handlers.
 */
public class SocializeConfig {

    final List<SocializeListeners.SnsPostListener> listeners = new ArrayList<SocializeListeners.SnsPostListener>();

    public void registerListener(SocializeListeners.SnsPostListener listener) {
        listeners.add(listener);
    }

    public void cleanListeners() {
        listeners.clear();
    }

    /** There is no sign-on client here: the handler answers that nothing was signed in. */
    public UMSsoHandler getSsoHandler(int requestCode) {
        return new UMSsoHandler(requestCode);
    }
}
