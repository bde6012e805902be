/*
 * Request that asks for the cities of a set of house IDs, tagged getSearchHouseCity. Its Parameter
 * class is inner (non-static) and is created in the constructor.
 */
package com.syvero.hotel.business.profile.model.request;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

import java.util.List;

/****
 * netType: getSearchHouseCity
 */
public class CollectCityRequestParams extends AbsSyveRoRequestParams {
    static final long serialVersionUID = 2370747317393184012L;
    public Parameter parameter;

    public CollectCityRequestParams() {
        super();
        parameter = new Parameter();
    }

    public class Parameter {

        static final long serialVersionUID = 3385368195651913010L;

        /**
         * Starts null. The caller must assign a list before sending.
         */
        public List<Long> houseIdList;

    }

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.getSearchHouseCity;
    }
}
