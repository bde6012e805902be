package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/** Asks for one order by its id (orderID) or number (orderNo). */
public class GetOrderDetailRequestParams extends AbsSyveRoRequestParams {

    public Parameter parameter = new Parameter();

    public static class Parameter implements java.io.Serializable {
        public long orderID;
        public long orderNo;
    }

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.GetOrderDetail;
    }
}
