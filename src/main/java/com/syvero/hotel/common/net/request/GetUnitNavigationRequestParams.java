/*
 * Requests navigation info for one unit, reported as GetUnitNavigation. Its single unitID field
 * defaults to 0 until set.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

public class GetUnitNavigationRequestParams extends AbsSyveRoRequestParams {

    static final long serialVersionUID = 2915793288414815003L;

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.GetUnitNavigation;
    }

    public class Parameter {

        static final long serialVersionUID = -7701892796788139903L;
        public long unitID;// 房屋ID
    }

    public Parameter parameter = new Parameter();
}
