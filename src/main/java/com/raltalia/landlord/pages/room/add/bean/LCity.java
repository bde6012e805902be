package com.raltalia.landlord.pages.room.add.bean;

import java.io.Serializable;

/**
 * A city of a province in the region lists.
 */
public class LCity implements Serializable {
    /** 城市id */
    private long id;

    /** 城市名称 */
    private String name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
