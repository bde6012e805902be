/*
 * Request body for removing a favourite house. The house id goes in parameter.houseId, and
 * getEnumType names DeleteFavorite as the request.
 */
package com.syvero.hotel.business.profile.model.request;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

/** Removes a house from the user's favourites. */
public class CollectHouseDelRequestParams extends AbsSyveRoRequestParams {

    public Parameter parameter = new Parameter();

    public class Parameter {
        public long houseId;
    }

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.DeleteFavorite;
    }
}
