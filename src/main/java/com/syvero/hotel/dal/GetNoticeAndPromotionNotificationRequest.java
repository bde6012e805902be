/*
 * Request whose constructor sets the GetNoticeAndPromotionNotification type and creates an empty
 * parameter object, which holds the begin time.
 */
package com.syvero.hotel.dal;

class GetNoticeAndPromotionNotificationRequest extends request {

    static final long serialVersionUID = -2568528769082607395L;
    public GetNoticeAndPromotionNotificationParameter parameter;

    public GetNoticeAndPromotionNotificationRequest() {
        super();
        this.type = EnumRequestType.GetNoticeAndPromotionNotification;
        this.parameter = new GetNoticeAndPromotionNotificationParameter();
    }

    class GetNoticeAndPromotionNotificationParameter {

        static final long serialVersionUID = -5500792659375385821L;
        /**
         * Kept as a plain string, and nothing here parses it or checks its format, so callers must
         * supply the form the server expects.
         */
        public String beginTime;
    }
}
