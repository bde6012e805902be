/*
 * A plain holder with no checks: id, name, pinyin and sweetomeUnitCount go through getters and
 * setters, and the other three fields are public. Ints start at 0, booleans at false and strings
 * at null until set.
 */
package com.syvero.hotel.model;

import java.io.Serializable;

/**
 * A destination city as the city list stores it.
 */
public class CityModel implements Serializable {
    private int id;
    private String name;
    private String pinyin;
    private int sweetomeUnitCount;
    public boolean visible;
    public boolean isVillaHotCity;
    /**
     * Not tied to id anywhere in this class.
     */
    public int externalID;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public int getSweetomeUnitCount() {
        return sweetomeUnitCount;
    }

    public void setSweetomeUnitCount(int sweetomeUnitCount) {
        this.sweetomeUnitCount = sweetomeUnitCount;
    }
}
