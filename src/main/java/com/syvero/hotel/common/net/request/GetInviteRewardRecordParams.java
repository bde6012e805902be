/*
 * Requests a page of invite reward records, reported as GetInviteRewardRecord.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

public class GetInviteRewardRecordParams extends AbsSyveRoRequestParams {

    static final long serialVersionUID = 1048704053286982312L;

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.GetInviteRewardRecord;
    }

    public class Parameter {

        static final long serialVersionUID = 4438300600703000899L;
        /**
         * Unlike some sibling requests, neither paging field has an initializer, so both stay 0
         * until the caller sets them.
         */
        public int pageIndex;
        public int pageSize;
    }

    public Parameter parameter = new Parameter();
}
