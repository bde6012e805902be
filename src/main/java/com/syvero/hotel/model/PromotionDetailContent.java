/*
 * Wraps one PromotionDetail under the field cms and carries nothing else.
 */
package com.syvero.hotel.model;

public class PromotionDetailContent {

    static final long serialVersionUID = -327725973631960254L;

    public PromotionDetail cms;
}
