package com.syvero.hotel.business.product.search.model;

import java.io.Serializable;
import java.util.List;

/**
 * A group of search conditions as the filter API sends it (a district with its areas, the sort
 * orders ...): its kind (gType, see EnumSearchFilterGroupType), its title, its conditions and any
 * sub-groups.
 */
public class SearchUnitFilterGroup implements Serializable, FilterableItem {
    static final long serialVersionUID = 3398420925651873209L;

    public int gType;
    public String label;
    public List<SearchUnitSelection> items;
    public List<SearchUnitFilterGroup> subGroups;
}
