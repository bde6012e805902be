/*
 * Request body for the villa-channel theme search. It carries the same SearchUnitFullParameter as
 * the by-city request, created up front so callers fill its fields in place, and differs only in
 * returning SearchVillaByVillaChannelTheme.
 */
package com.syvero.hotel.business.villa.model;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.common.net.request.SearchUnitFullParams;
import com.syvero.hotel.dal.EnumRequestType;

public class SearchUnitFullParamsForVillaByTheme extends AbsSyveRoRequestParams {

    public SearchUnitFullParams.SearchUnitFullParameter parameter = new SearchUnitFullParams.SearchUnitFullParameter();
    static final long serialVersionUID = 2338104016426266338L;

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.SearchVillaByVillaChannelTheme;
    }

}
