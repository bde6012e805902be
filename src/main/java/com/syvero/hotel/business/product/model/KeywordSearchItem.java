package com.syvero.hotel.business.product.model;

import java.io.Serializable;

/**
 * A search keyword the user picked: what it shows (label), its condition (conditionType, value) and the destination it lies in.
 */
public class KeywordSearchItem implements Serializable {
    static final long serialVersionUID = 3013393166281280393L;
    public String label;
    public int conditionType;
    public String value;
    public int desId;
    public String desName;
}
