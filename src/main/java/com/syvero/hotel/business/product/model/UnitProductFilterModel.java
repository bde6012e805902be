/*
 * Serializable identifiers used to filter products: activity, product and unit ids.
 */
package com.syvero.hotel.business.product.model;

import java.io.Serializable;

public class UnitProductFilterModel implements Serializable {
    static final long serialVersionUID = 8381725578544624717L;
    public int activityId;
    public long productId;
    public long unitId;
}
