package com.raltalia.android.shortrent.beans;

import java.io.Serializable;

/**
 * A kind of discount of a room, with its text.
 */
public class PreferentialType implements Serializable, Comparable<PreferentialType> {

    private static final long serialVersionUID = 1L;

    private int type;
    private String desc;

    public int getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }

    /** Kinds sort by their type number, so long-stay offers (1) come before time-range ones (2). */
    @Override
    public int compareTo(PreferentialType other) {
        return type < other.type ? -1 : (type == other.type ? 0 : 1);
    }
}
