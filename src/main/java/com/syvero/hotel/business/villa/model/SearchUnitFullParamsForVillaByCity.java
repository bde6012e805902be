/*
 * Request body for the city-based villa search. The shared SearchUnitFullParameter carries the
 * search criteria, and getEnumType tags the request as SearchVilla; the theme variant differs only
 * in that tag.
 */
package com.syvero.hotel.business.villa.model;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.common.net.request.SearchUnitFullParams;
import com.syvero.hotel.dal.EnumRequestType;

public class SearchUnitFullParamsForVillaByCity extends AbsSyveRoRequestParams {

    public SearchUnitFullParams.SearchUnitFullParameter parameter = new SearchUnitFullParams.SearchUnitFullParameter();
    static final long serialVersionUID = -8484568235273118730L;

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.SearchVilla;
    }

}
