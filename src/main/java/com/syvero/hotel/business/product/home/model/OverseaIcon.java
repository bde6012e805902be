/*
 * Serializable image reference for the overseas icon: a URL plus width and height.
 */
package com.syvero.hotel.business.product.home.model;

import java.io.Serializable;

public class OverseaIcon implements Serializable {

    public int height;

    public String url;

    public int width;

    static final long serialVersionUID = -7237006341587278831L;
}
