/*
 * Serializable payload of a villa channel list response: a page of units with a separate total
 * unit count, all filter groups, the current selections, cities and a theme banner. It has the
 * same field types as SearchMansionHouse but names the list units and the count totalUnitCount.
 */
package com.syvero.hotel.business.villa.model;

import com.syvero.hotel.business.product.model.CityViewModel;
import com.syvero.hotel.business.product.search.model.SearchUnitFilterGroup;
import com.syvero.hotel.business.product.search.model.SearchUnitSelection;
import com.syvero.hotel.model.unitBrief;

import java.io.Serializable;
import java.util.List;

public class VillaChannelVillaListContent implements Serializable {

    public List<unitBrief> units;
    public int totalUnitCount;
    public List<SearchUnitFilterGroup> allConditions;
    public List<CityViewModel> cities;
    public List<SearchUnitSelection> conditions;
    public VillaThemeListBanner topBanner;

    static final long serialVersionUID = 1073165784407004725L;
}
