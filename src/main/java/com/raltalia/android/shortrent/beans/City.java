/*
 * ORMLite maps each row of the "city" table onto one object, with city_id as the key and the other
 * columns read into fields. The class is Serializable, so a whole city can be stored or passed as
 * one value.
 */
package com.raltalia.android.shortrent.beans;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A city of the bundled city database (filter.sqlite, table "city"), and the city that the
 * search is made in.
 */
@DatabaseTable(tableName = "city")
public class City implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * With id = true, city_id is the identifier that ORMLite's id lookups and updates use.
     */
    @DatabaseField(id = true, columnName = "city_id")
    private int cityId;

    @DatabaseField(columnName = "city_name")
    private String cityName;

    @DatabaseField(columnName = "pinyin")
    private String pinyin;

    /**
     * This field has no getter or setter, so province_id is filled from the table but is not
     * exposed.
     */
    @DatabaseField(columnName = "province_id")
    private int provinceId;

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }
}
