/*
 * Request tagged bindTicketactivity. Callers fill activityCode and activityName on the parameter
 * object, which exists from construction, before the request is sent.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

public class BindTicketctivityRequestParams extends AbsSyveRoRequestParams {
    public Params parameter = new Params();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.bindTicketactivity;
    }

    public class Params {
        public String activityCode;
        public String activityName;
        static final long serialVersionUID = 3355047563234490260L;

    }
    static final long serialVersionUID = -1370362307978410974L;

}
