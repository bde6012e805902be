/*
 * Request tagged GetUnitCalendar for a unit's calendar data. Its only input is unitID on the final
 * parameter object, which stays 0 until a caller sets it.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/**
 * 获取单元日历数据接口中的请求体
 */
public class CalendarRequestParams extends AbsSyveRoRequestParams {

    public final UnitId parameter = new UnitId();

    public class UnitId {
        public long unitID;
        static final long serialVersionUID = 6081305276132292297L;

    }
    static final long serialVersionUID = -1919079159841897178L;

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.GetUnitCalendar;
    }

}
