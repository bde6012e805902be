/*
 * Requests one house's details by unitID, with getEnumType reporting getHouse.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/**
 *
 * 房屋详情请求参数
 *
 */
public class NewGetUnitDetailParams extends AbsSyveRoRequestParams {

    public class GetUnitDetailParams {
        /*
         * 房屋 ID
         */
        public long unitID;

        /**
         * 0：表示房屋正常购买 1：表示房屋预览，购买摁钮会失效
         */
        public boolean isPreview;

        static final long serialVersionUID = 3011585610682032468L;
    }

    /**
     * Created eagerly, so unitID starts at 0 and isPreview at false. By the field's own note,
     * false is the normal-purchase case.
     */
    public GetUnitDetailParams parameter = new GetUnitDetailParams();

    static final long serialVersionUID = -6673760985098923042L;

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.getHouse;
    }
}
