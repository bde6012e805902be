/*
 * Serializable, filterable group that nests recursively: a label, child groups of the same type,
 * and leaf intention filter items.
 */
package com.syvero.hotel.business.product.search.model;

import java.io.Serializable;
import java.util.List;

public class SearchUnitFilterGroupForIntention implements FilterableItem,Serializable{
    static final long serialVersionUID = 1142943318774803413L;

    public String label;
    public List<SearchUnitFilterGroupForIntention> subGroups;
    public List<SearchUnitFilterItemForIntention> filters;
}
