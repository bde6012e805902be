package com.raltalia.android.shortrent.beans;

import java.io.Serializable;

/**
 * A line of the refund notes: its text, and colour 1 to stand out.
 */
public class ColorfulText implements Serializable {

    private static final long serialVersionUID = 1L;

    private String desc;
    private int color;

    public String getDesc() {
        return desc;
    }

    public int getColor() {
        return color;
    }
}
