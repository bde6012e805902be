/*
 * Requests the calendar for one unit, reported as GetUnitCalendar. Its single unitID field
 * defaults to 0 until set.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

public class HouseCalendarRequestParams extends AbsSyveRoRequestParams {

    static final long serialVersionUID = 477108273482692668L;

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.GetUnitCalendar;
    }

    public class Params {

        static final long serialVersionUID = 5169193734398598309L;
        public long unitID;
    }

    public Params parameter = new Params();
}
