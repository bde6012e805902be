/*
 * Names a sight to search near by its numeric id and short name, both read-only.
 */
package com.raltalia.android.shortrent.beans;

import java.io.Serializable;

/**
 * A sight near which to search.
 */
public class ViewSpotInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private long id;
    private String shortname;

    public long getId() {
        return id;
    }

    public String getShortname() {
        return shortname;
    }
}
