/*
 * Request tagged CancelOrder. It carries the orderID and a remarks string on a final parameter
 * object that is filled in place; remarks stays null unless it is set.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/**
 * 取消订单请求参数
 */
public class CancelOrderRequestParams extends AbsSyveRoRequestParams {

    public final Params parameter = new Params();
    static final long serialVersionUID = 705497369485982192L;


    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.CancelOrder;
    }

    public class Params {
        public long orderID;
        public String remarks;
        static final long serialVersionUID = 1838260281118443508L;

    }



}
