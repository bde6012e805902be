package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/** Asks for the user's latest system notice and promotion, and how many notices are unread. */
public class GetNoticeAndPromotionNotificationParams extends AbsSyveRoRequestParams {
    public Parameter parameter = new Parameter();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.GetNoticeAndPromotionNotification;
    }

    public class Parameter {
        /** Sent unchanged; null asks for all. */
        public String beginTime;
    }
}
