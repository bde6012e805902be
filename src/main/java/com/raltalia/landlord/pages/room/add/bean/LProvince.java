package com.raltalia.landlord.pages.room.add.bean;

import java.io.Serializable;

/**
 * A province of the region lists (listing address, bank province), with its cities. It travels in
 * intents, so it and LCity are serializable.
 */
public class LProvince implements Serializable {
    /** 省份id */
    private long id;

    /** 省份名称 */
    private String name;

    /** 城市列表 */
    private LCity[] listCityItems;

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

    public LCity[] getListCityItems() {
        return listCityItems;
    }

    public void setListCityItems(LCity[] listCityItems) {
        this.listCityItems = listCityItems;
    }
}
