package com.syvero.hotel.common.net.response;

/**
 * The reply to a share report (it carries nothing that the client reads).
 */
public class ShareSuccessResponse extends AbsSyveRoResponse<Object> {

    public Object content;

    @Override
    public Object getContent() {
        return content;
    }
}
