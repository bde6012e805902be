/*
 * Plain result holder for a villa search by city: a page of unit briefs with a separately set
 * total count, the filter groups and the filter selections that go with them, a theme banner and a
 * list of cities.
 */
package com.syvero.hotel.business.villa.model;

import com.syvero.hotel.business.product.model.CityViewModel;
import com.syvero.hotel.business.product.search.model.SearchUnitFilterGroup;
import com.syvero.hotel.business.product.search.model.SearchUnitSelection;
import com.syvero.hotel.model.unitBrief;

import java.util.List;

/**
 * <p/>
 * 宅城市房源
 */
public class SearchMansionHouse {

    public List<unitBrief> items;
    public int totalCount;
    public List<SearchUnitFilterGroup> allConditions;
    public List<SearchUnitSelection> conditions;
    public VillaThemeListBanner topBanner;
    public List<CityViewModel> cities;
    static final long serialVersionUID = -2799078405726943801L;
}
