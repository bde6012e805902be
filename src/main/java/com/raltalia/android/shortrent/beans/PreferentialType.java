package com.raltalia.android.shortrent.beans;

import java.io.Serializable;

/**
 * A kind of discount of a room, with its text.
 */
public class PreferentialType implements Serializable {

    private static final long serialVersionUID = 1L;

    private int type;
    private String desc;

    public int getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }
}
