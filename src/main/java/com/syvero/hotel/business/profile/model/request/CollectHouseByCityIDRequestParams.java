/*
 * Request that searches a list of house IDs within one city for given dates, one page at a time,
 * tagged getSearchHouseByHouseIdListAndCityId. Parameter is an inner class created by the
 * constructor.
 */
package com.syvero.hotel.business.profile.model.request;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

import java.util.List;

/***根据cityID搜索房源
 * netType: getSearchHouseByHouseIdListAndCityId
 */
public class CollectHouseByCityIDRequestParams extends AbsSyveRoRequestParams {

    static final long serialVersionUID = -5965683737433386799L;

    public Parameter parameter;

    public CollectHouseByCityIDRequestParams() {
        super();
        parameter = new Parameter();
    }

    public class Parameter {

        static final long serialVersionUID = 3073067432893705171L;

        public List<Long> houseIdList;

        /**
         * A long, so it defaults to 0 when unset.
         */
        public long cityId;

        public String checkInDate;

        public String checkOutDate;

        /**
         * Both paging fields default to 0 if the caller leaves them unset.
         */
        public int pageIndex;

        public int pageSize;

    }

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.getSearchHouseByHouseIdListAndCityId;
    }
}
