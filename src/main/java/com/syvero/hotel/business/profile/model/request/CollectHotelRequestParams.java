/*
 * Request that looks up favourite hotels by hotel ID for a stay range, tagged
 * getSearchFavoriteHotelByHotelIdList. The check-in and check-out dates are plain strings whose
 * format this class does not check.
 */
package com.syvero.hotel.business.profile.model.request;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

import java.util.List;

/***
 * netType : getSearchFavoriteHotelByHotelIdList
 */

public class CollectHotelRequestParams extends AbsSyveRoRequestParams {

    static final long serialVersionUID = -6903106623687982971L;

    public Parameter parameter;

    public CollectHotelRequestParams() {
        super();
        parameter = new Parameter();
    }

    public class Parameter {

        static final long serialVersionUID = -7472439147635950533L;
        /**
         * Null until assigned. The constructor creates only the Parameter object, not this list.
         */
        public List<Long> hotelIdList;
        public String checkInDate;
        public String checkOutDate;

    }

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.getSearchFavoriteHotelByHotelIdList;
    }
}
