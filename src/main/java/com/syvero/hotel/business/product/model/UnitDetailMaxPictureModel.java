/*
 * Serializable title together with a list of picture strings.
 */
package com.syvero.hotel.business.product.model;

import java.io.Serializable;
import java.util.List;

public class UnitDetailMaxPictureModel implements Serializable {
    static final long serialVersionUID = 8028453403187641752L;
    public String title;
    public List<String> pictures;
}
