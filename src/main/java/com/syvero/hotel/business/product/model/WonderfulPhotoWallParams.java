/*
 * Request parameters for the GetPhotoWall request type, reusing the full unit-search parameter set
 * plus a photo wall id.
 */
package com.syvero.hotel.business.product.model;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.common.net.request.SearchUnitFullParams;
import com.syvero.hotel.dal.EnumRequestType;

public class WonderfulPhotoWallParams extends AbsSyveRoRequestParams {
    static final long serialVersionUID = 533946198758752397L;
    public PhotoWallSearchParam parameter = new PhotoWallSearchParam();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.GetPhotoWall;
    }

    /**
     * Inner class, so each parameter object is tied to the params instance that encloses it.
     */
    public class PhotoWallSearchParam extends SearchUnitFullParams.SearchUnitFullParameter {

        static final long serialVersionUID = 5969868329422173386L;
        public int photoWallId;

    }
}
