package com.raltalia.android.shortrent.beans.order;

import java.io.Serializable;

/**
 * What the server offers for sharing an order: title, text, link and icon URL (the order's
 * socialShareItem object).
 */
public class SocialShareItemInfo implements Serializable {

    private String shareTitle;
    private String shareContent;
    private String shareLink;
    private String shareIcon;

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareLink() {
        return shareLink;
    }

    public String getShareIcon() {
        return shareIcon;
    }
}
