package com.raltalia.landlord.pages.setting.landlordmutualaid.bean;

import java.io.Serializable;

/**
 * A user in a help request (the landlord asking, the helper, the guest): id, nick and icon, which
 * the chat opens with.
 */
public class SimpleLPUser implements Serializable {
    private long userId;
    private String nick;
    private String icon;

    public long getUserId() {
        return userId;
    }

    public String getNick() {
        return nick;
    }

    public String getIcon() {
        return icon;
    }
}
