package com.syvero.hotel.main.ad;

import unnamed.EventBusHelper;

/**
 * Tells whoever waits on the home's splash ad that it was closed: the manager itself is posted on
 * the message bus, to onEvent(AdCloseManager) methods.
 */
public class AdCloseManager {
    private static final AdCloseManager INSTANCE = new AdCloseManager();
    private boolean closed;

    public static AdCloseManager getInstance() {
        return INSTANCE;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    public void notifyClosed() {
        if (closed) {
            EventBusHelper.post(this);
        }
    }
}
