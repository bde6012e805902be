/*
 * A Serializable marker shared by the search filter groups and the search selections.
 */
package com.syvero.hotel.business.product.search.model;

import java.io.Serializable;

public interface FilterableItem extends Serializable {
    static final long serialVersionUID = 816167787862134351L;
}
