package com.raltalia.android.shortrent.modules.city.bean;

import java.io.Serializable;

/**
 * A city of a subject's city lists: its name, its pinyin (the room search's city), and the pinyin
 * abbreviation it is sorted and indexed by.
 */
public class SubCityBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String cityName;
    private String abbreviation;
    private String cityPinyin;

    public String getCityName() {
        return cityName;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public String getCityPinyin() {
        return cityPinyin;
    }
}
