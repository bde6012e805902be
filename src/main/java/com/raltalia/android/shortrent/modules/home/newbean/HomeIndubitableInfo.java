package com.raltalia.android.shortrent.modules.home.newbean;

import java.io.Serializable;

/**
 * A promise badge of the home page: its icon and the page it links to.
 */
public class HomeIndubitableInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String icon;
    private String jumpLink;

    public String getIcon() {
        return icon;
    }

    public String getJumpLink() {
        return jumpLink;
    }
}
