package com.raltalia.android.shortrent.beans.order;

import java.io.Serializable;

/**
 * Check-in guide of a paid order: title, description and the link that opens the full guide.
 */
public class GuideObj implements Serializable {

    private String title;
    private String desc;
    private String jumpLink;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getJumpLink() {
        return jumpLink;
    }
}
