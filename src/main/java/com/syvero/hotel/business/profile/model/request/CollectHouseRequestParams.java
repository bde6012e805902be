/*
 * Request that loads houses for a list of house IDs and dates, tagged getSearchHouseByHouseIdList.
 * Two booleans shape the result and both default to false.
 */
package com.syvero.hotel.business.profile.model.request;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

import java.util.List;

/***
 * netType: getSearchHouseByHouseIdList
 */
public class CollectHouseRequestParams extends AbsSyveRoRequestParams {

    static final long serialVersionUID = -8333810731304205980L;

    public Parameter parameter;

    public CollectHouseRequestParams() {
        super();
        parameter = new Parameter();
    }

    public class Parameter {

        static final long serialVersionUID = 8543269452102735544L;

        public List<Long> houseIdList;
        /**
         * 是否需要显示未上架的房源数据
         */
        public boolean needUnactive;
        /**
         * Defaults to false. Set it to true to send noNeedPrice as true.
         */
        public boolean noNeedPrice;

        public String checkInDate;

        public String checkOutDate;
    }

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.getSearchHouseByHouseIdList;
    }
}
