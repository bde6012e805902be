package com.raltalia.landlord.pages.room.add.bean;

import java.io.Serializable;

/**
 * A listing type (flat, villa ...) offered by the type step, with its icon; hot types are shown
 * first.
 */
public class RoomAddType implements Serializable {
    /** 类型id */
    private long id;

    /** 类型名称 */
    private String typeName;

    /** 图标地址 */
    private String iconUrl;

    /** 是否热门类型 */
    private boolean hotType;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public boolean isHotType() {
        return hotType;
    }

    public void setHotType(boolean hotType) {
        this.hotType = hotType;
    }
}
