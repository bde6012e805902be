package com.syvero.hotel.find.m.model;

import java.io.Serializable;

/**
 * A row of the list where an article is tied to a house or a place: what the row shows, and the
 * marks the list puts on the first row of a section (its header) and on the last (the "more" text).
 */
public abstract class BaseHouseLocationModel implements Serializable {
    static final long serialVersionUID = 1504213175183256728L;

    private String showHeader;
    private boolean lastHouseOrderItem;
    private String showMoreText;

    public abstract String getShowTitle();

    public abstract String getShowDesc();

    public abstract String getShowPictureUrl();

    public abstract int getShowType();

    public String getShowHeader() {
        return showHeader;
    }

    public BaseHouseLocationModel setItemShowHeader(String showHeader) {
        this.showHeader = showHeader;
        return this;
    }

    public boolean isLastHouseOrderItem() {
        return lastHouseOrderItem;
    }

    public BaseHouseLocationModel setLastHouseOrderItem(boolean lastHouseOrderItem) {
        this.lastHouseOrderItem = lastHouseOrderItem;
        return this;
    }

    public String getShowMoreText() {
        return showMoreText;
    }

    public BaseHouseLocationModel setItemShowMoreText(String showMoreText) {
        this.showMoreText = showMoreText;
        return this;
    }
}
