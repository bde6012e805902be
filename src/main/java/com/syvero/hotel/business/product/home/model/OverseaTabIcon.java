/*
 * Serializable tab icon reference: a URL with width and height, the same shape as OverseaIcon.
 */
package com.syvero.hotel.business.product.home.model;

import java.io.Serializable;

public class OverseaTabIcon implements Serializable {

    public String url;
    public int width;
    public int height;

    static final long serialVersionUID = 5630342350107713478L;
}
