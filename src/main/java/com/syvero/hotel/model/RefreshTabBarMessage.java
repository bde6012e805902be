package com.syvero.hotel.model;

import java.io.Serializable;

/**
 * Posted on the message bus when the home's tab bar config changed; the home rebuilds its tabs.
 */
public class RefreshTabBarMessage implements Serializable {
    static final long serialVersionUID = 5840274651172390346L;

    private final int type;

    public RefreshTabBarMessage(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
