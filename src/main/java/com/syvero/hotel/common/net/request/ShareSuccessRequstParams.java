package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/**
 * Reports that a page was shared, and on which channel.
 */
public class ShareSuccessRequstParams extends AbsSyveRoRequestParams {

    public Params parameter = new Params();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.ShareSuccess;
    }

    public static class Params {
        public String url;
        public int shareChannel;
    }
}
