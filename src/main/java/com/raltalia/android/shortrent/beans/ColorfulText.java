package com.raltalia.android.shortrent.beans;

import java.io.Serializable;

/**
 * A line of text with its colour (#RRGGBB).
 */
public class ColorfulText implements Serializable {

    private static final long serialVersionUID = 1L;

    private String text;
    private String color;

    public String getText() {
        return text;
    }

    public String getColor() {
        return color;
    }
}
