package com.syvero.hotel.business.product.search.model;

import java.io.Serializable;

/**
 * A titled text that leads to a link.
 */
public class TextLink implements Serializable {
    static final long serialVersionUID = 253883481862087164L;
    public String title;
    public String text;
    public String navigateUrl;
}
