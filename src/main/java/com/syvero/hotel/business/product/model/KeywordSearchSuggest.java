package com.syvero.hotel.business.product.model;

import java.io.Serializable;

/**
 * A keyword suggestion that a recommendation is asked for (not read by the app).
 */
public class KeywordSearchSuggest implements Serializable {
    static final long serialVersionUID = 1L;
}
