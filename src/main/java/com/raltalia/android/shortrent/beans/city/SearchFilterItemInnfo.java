package com.raltalia.android.shortrent.beans.city;

import java.io.Serializable;

/**
 * A condition of the room search shown when nothing was found, which the user may drop: its kind (type), id and text.
 */
public class SearchFilterItemInnfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private int type;
    private int id;
    private String name;

    public SearchFilterItemInnfo(int type, int id, String name) {
        this.type = type;
        this.id = id;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
