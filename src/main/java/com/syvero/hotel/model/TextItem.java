package com.syvero.hotel.model;

import java.io.Serializable;

/**
 * A piece of a house's summary line; bold pieces are emphasised, textType says what it is (e.g. COMMENT).
 */
public class TextItem implements Serializable {
    static final long serialVersionUID = 556585397891684523L;
    public String text;
    public boolean bold;
    public String textType;
}
