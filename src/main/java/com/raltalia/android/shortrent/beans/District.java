package com.raltalia.android.shortrent.beans;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A district of a city in the bundled city database (filter.sqlite, table "district").
 */
@DatabaseTable(tableName = "district")
public class District implements Serializable {

    private static final long serialVersionUID = 1L;

    @DatabaseField(id = true, columnName = "district_id")
    private int districtId;

    @DatabaseField(columnName = "city_id")
    private int cityId;

    @DatabaseField(columnName = "district_name")
    private String districtName;
}
