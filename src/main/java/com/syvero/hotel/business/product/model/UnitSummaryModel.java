/*
 * Serializable piece of summary text with a type string and a bold flag.
 */
package com.syvero.hotel.business.product.model;

import java.io.Serializable;

public class UnitSummaryModel implements Serializable {
    static final long serialVersionUID = -5490851351938202821L;
    public boolean bold;
    public String text;
    public String textType;
}
