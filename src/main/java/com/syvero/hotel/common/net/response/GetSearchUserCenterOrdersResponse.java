package com.syvero.hotel.common.net.response;

import java.io.Serializable;

/**
 * The orders of the user centre, and the page that lists them all.
 */
public class GetSearchUserCenterOrdersResponse extends AbsSyveRoResponse<GetSearchUserCenterOrdersResponse.AppUserCenterPageOrderData> {

    public AppUserCenterPageOrderData content;

    @Override
    public AppUserCenterPageOrderData getContent() {
        return content;
    }

    public static class AppUserCenterPageOrderData implements Serializable {
        static final long serialVersionUID = 1L;

        public String orderListNavigateUrl;
        public java.util.List<Object> orders;
    }
}
