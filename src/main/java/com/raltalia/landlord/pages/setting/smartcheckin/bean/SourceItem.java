package com.raltalia.landlord.pages.setting.smartcheckin.bean;

import java.io.Serializable;

/**
 * 订单来源 (a third-party channel an order can come from): its id and name.
 */
public class SourceItem implements Serializable {
    private int sourceId;
    private String sourceName;

    public int getSourceId() {
        return sourceId;
    }

    public String getSourceName() {
        return sourceName;
    }
}
