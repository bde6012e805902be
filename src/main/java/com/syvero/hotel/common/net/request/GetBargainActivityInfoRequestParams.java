/*
 * Request tagged getfriendbargainactivityinfo. Its parameter carries two strings, payTime and
 * orderJson, rather than structured order fields.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

public class GetBargainActivityInfoRequestParams extends AbsSyveRoRequestParams {
    public Params parameter = new Params();
    static final long serialVersionUID = -2344389414587340658L;

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.getfriendbargainactivityinfo;
    }

    public class Params {
        public String payTime;
        public String orderJson;
        static final long serialVersionUID = -2456849429856300133L;

    }


}
