/*
 * Serializable pair of a title and its introduction text.
 */
package com.syvero.hotel.business.product.model;

import java.io.Serializable;

public class TitleIntroductionModel implements Serializable {
    static final long serialVersionUID = -7739137755153803489L;
    public String title;
    public String introduction;
}
