package com.raltalia.landlord.pages.room.refundrules.bean;

import java.io.Serializable;

/**
 * The order's identity check: its explanation and whether the landlord gets a button for it.
 */
public class IdentityVerificationBean implements Serializable {
    private String explain;
    private boolean button;

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public boolean isButton() {
        return button;
    }

    public void setButton(boolean button) {
        this.button = button;
    }
}
