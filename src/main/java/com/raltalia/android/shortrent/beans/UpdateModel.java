package com.raltalia.android.shortrent.beans;

import java.io.Serializable;

/**
 * The version of a cached data file (e.g. "validCity") that the app holds.
 */
public class UpdateModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String version;
    private boolean status;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public boolean isStatus() {
        return status;
    }
}
