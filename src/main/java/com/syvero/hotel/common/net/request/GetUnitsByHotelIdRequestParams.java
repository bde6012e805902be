package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;
import java.io.Serializable;
import java.util.List;

/**
 * Asks for a page of a landlord's (hotel's) houses with their prices for the dates, leaving out houses already shown.
 */
public class GetUnitsByHotelIdRequestParams extends AbsSyveRoRequestParams {
    static final long serialVersionUID = 3749547460820247832L;

    public Parameter parameter = new Parameter();

    public static class Parameter implements Serializable {
        static final long serialVersionUID = 4334101414924812912L;
        public int hotelId;
        public int pageIndex;
        public int pageSize;
        public String checkInDate;
        public String checkOutDate;
        public List<Long> excludeUnitIdSet;
        public AbTest abTest = new AbTest();
    }

    /** The A/B group of the house card the list shows ("A" or "B"). */
    public static class AbTest implements Serializable {
        static final long serialVersionUID = -5521869431302962730L;
        public String appUnitCard;
    }

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.GetUnitsByHotelId;
    }
}
