/*
 * Request parameters for the house-position call: the house id is held in a serializable nested
 * Params object in parameter, and getEnumType tags the request as getHousePosition for the request
 * layer.
 */
package com.syvero.hotel.business.product.unitdetail.bean;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

import java.io.Serializable;

public class GetMapPositionDataRequestParams extends AbsSyveRoRequestParams {
    public class Params implements Serializable {

        static final long serialVersionUID = -1673911793840471723L;

        public long houseId;
    }

    static final long serialVersionUID = 4041489293436196987L;
    public Params parameter = new Params();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.getHousePosition;
    }

}
