/*
 * Serializable data for a product filter: an accept rule, an introduction text, and the current,
 * minimum and maximum people counts.
 */
package com.syvero.hotel.business.product.model;

import java.io.Serializable;

public class ProductFilterModel implements Serializable {
    static final long serialVersionUID = 4395887194546455578L;
    public AcceptRuleModel acceptRule;
    public int currentPeopleCount;
    public String introduction;
    public int maxPeopleCount;
    public int minPeopleCount;
}
