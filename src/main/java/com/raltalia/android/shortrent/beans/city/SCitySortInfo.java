package com.raltalia.android.shortrent.beans.city;

import com.raltalia.android.shortrent.modules.beans.BaseInfo;

/**
 * A city name with the letter that its section is sorted under.
 */
public class SCitySortInfo extends BaseInfo {

    private static final long serialVersionUID = 1L;

    private String name;
    private String sortLetters;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
