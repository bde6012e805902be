/*
 * Claims a red packet tied to an order number and an activity ID, both strings, with getEnumType
 * reporting receiveRedPacket.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/**
 *
 * 领取红包
 *
 */
public class ReceiveRedPackRequestParams extends AbsSyveRoRequestParams {

    public class Params {
        /**
         * 订单号
         */
        public String orderNo;
        /**
         * 活动Id
         */
        public String activityId;

        static final long serialVersionUID = -1037466777310135771L;
    }

    /**
     * Both fields start null, and callers fill them on this eagerly created object.
     */
    public Params parameter = new Params();

    static final long serialVersionUID = -7011957227396046688L;

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.receiveRedPacket;
    }

}
