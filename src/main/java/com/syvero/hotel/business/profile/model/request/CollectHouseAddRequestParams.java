/*
 * Request body for adding a favourite house. The house id goes in parameter.houseId, and
 * getEnumType names AddFavorite as the request.
 */
package com.syvero.hotel.business.profile.model.request;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

/** Adds a house to the user's favourites. */
public class CollectHouseAddRequestParams extends AbsSyveRoRequestParams {

    public Parameter parameter = new Parameter();

    public class Parameter {
        public long houseId;
    }

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.AddFavorite;
    }
}
