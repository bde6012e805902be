/*
 * Requests the geographic position of a house by unitId, with getEnumType reporting
 * gethousegeoposition.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

import java.io.Serializable;

/**
 * <p>
 * 根据房屋 ID 获取用户所在位置
 * </p>
 * 
 */
public class UnitGeoPositionRequestParams extends AbsSyveRoRequestParams {

    public class Params implements Serializable {

        /**
         * 房屋id
         */
        public long unitId;

        static final long serialVersionUID = -9146379078843957111L;
    }

    /**
     * unitId is a long that starts at 0 until it is set.
     */
    public Params parameter = new Params();

    static final long serialVersionUID = -1111778517550932L;


    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.gethousegeoposition;
    }

}
