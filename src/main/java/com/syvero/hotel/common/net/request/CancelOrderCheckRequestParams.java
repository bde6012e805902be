/*
 * Request tagged CancelOrderCheck. It carries only an orderID on a final parameter object, and the
 * ID is 0 until a caller assigns it.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/**
 * 获取取消订单请求参数
 */
public class CancelOrderCheckRequestParams extends AbsSyveRoRequestParams {

    public final Params parameter = new Params();
    static final long serialVersionUID = 6035674668220435416L;

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.CancelOrderCheck;
    }

    public class Params {
        public long orderID;
        static final long serialVersionUID = 3441180610827353299L;

    }


}
