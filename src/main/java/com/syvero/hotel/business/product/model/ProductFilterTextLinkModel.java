/*
 * Serializable text link for a product filter: display text, title, target URL and an enabled
 * flag.
 */
package com.syvero.hotel.business.product.model;

import java.io.Serializable;

public class ProductFilterTextLinkModel implements Serializable {
    static final long serialVersionUID = -5978558047109281080L;
    public boolean enabled;
    public String navigateUrl;
    public String text;
    public String title;

}
