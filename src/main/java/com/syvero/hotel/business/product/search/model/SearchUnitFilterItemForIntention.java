/*
 * Intention filter item that adds latitude and longitude to a selection, with a static helper for
 * duplicating one.
 */
package com.syvero.hotel.business.product.search.model;

public class SearchUnitFilterItemForIntention extends SearchUnitSelection {
    static final long serialVersionUID = 2796668968990838449L;

    public double latitude;
    public double longitude;

    /**
     * A null argument returns a default new item rather than null, so callers never receive null.
     * Only the eight fields listed below are copied; any field not listed keeps its default value
     * in the copy.
     */
    public static SearchUnitFilterItemForIntention copyUnitFilterItem(SearchUnitFilterItemForIntention itemForIntention) {
        SearchUnitFilterItemForIntention item = new SearchUnitFilterItemForIntention();
        if (itemForIntention != null) {
            item.gType = itemForIntention.gType;
            item.isNew = itemForIntention.isNew;
            item.isSelected = itemForIntention.isSelected;
            item.label = itemForIntention.label;
            item.type = itemForIntention.type;
            item.value = itemForIntention.value;
            item.latitude = itemForIntention.latitude;
            item.longitude = itemForIntention.longitude;
        }
        return item;
    }
}
