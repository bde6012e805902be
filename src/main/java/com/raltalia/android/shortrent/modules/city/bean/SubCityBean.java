package com.raltalia.android.shortrent.modules.city.bean;

import java.io.Serializable;

/**
 * A city of the sub city lists: its name and the pinyin abbreviation it is sorted and indexed by.
 */
public class SubCityBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String cityName;
    private String abbreviation;

    public String getCityName() {
        return cityName;
    }

    public String getAbbreviation() {
        return abbreviation;
    }
}
