package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/** A user's feedback on the app: what they wrote and how to reach them. */
public class FeedbackRequestParams extends AbsSyveRoRequestParams {
    public Parameter parameter = new Parameter();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.AddFeedback;
    }

    public class Parameter {
        public String content;
        public String contact;
        public boolean isLandlord;
    }
}
