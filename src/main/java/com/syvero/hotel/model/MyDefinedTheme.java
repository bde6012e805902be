package com.syvero.hotel.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A row of the discovery theme list: a group's title row (type 0) or one of its themes (type 1); myDefinedThemeGroupId is the group's index.
 */
public class MyDefinedTheme implements Serializable {
    static final long serialVersionUID = 2301366111877770030L;
    public int type;
    public String tittle;
    public int myDefinedThemeGroupId;
    public List<theme> themes = new ArrayList<theme>();

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTittle() {
        return tittle;
    }

    public void setTittle(String tittle) {
        this.tittle = tittle;
    }

    public void addTheme(theme item) {
        themes.add(item);
    }
}
