package com.raltalia.android.shortrent.beans;

import java.io.Serializable;

/**
 * An id with its name (a refund reason).
 */
public class PublicIdName implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
