package com.syvero.hotel.common.net.response;

/** The answer to FeedbackRequestParams; it carries nothing beyond success. */
public class FeedbackResponse extends AbsSyveRoResponse<Object> {
    public Object content;

    @Override
    public Object getContent() {
        return content;
    }
}
