package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/** Asks for the refund detail of one order. */
public class GetRefundDetailRequestParams extends AbsSyveRoRequestParams {
    public Parameter parameter = new Parameter();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.GetRefundDetail;
    }

    public class Parameter {
        public long orderId;
    }
}
