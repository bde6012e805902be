/*
 * Requests a UnionPay remark for an order, reported as getchinaunionpayremark. The static nested
 * parameter holds only the order id in a lowercase orderid field.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

public class GetchinaunionpayremarkParams extends AbsSyveRoRequestParams {

    static final long serialVersionUID = -9088269102143698775L;

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.getchinaunionpayremark;
    }

    public static class Parameter {
        static final long serialVersionUID = -7270139526551399009L;
        public long orderid;
    }

    public Parameter parameter = new Parameter();
}
