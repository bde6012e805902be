package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/** The tenant refuses the deduction that the landlord asked from the deposit of an order. */
public class RefuseFineParams extends AbsSyveRoRequestParams {
    public Parameter parameter = new Parameter();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.RefuseFine;
    }

    public class Parameter {
        public long orderId;
        public String reason;
    }
}
