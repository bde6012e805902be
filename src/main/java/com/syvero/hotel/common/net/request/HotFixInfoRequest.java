package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/**
 * Asks for the patch of this client, given the hash of the one it holds.
 */
public class HotFixInfoRequest extends AbsSyveRoRequestParams {

    public Params parameter = new Params();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.GetHotfixInfo;
    }

    public static class Params {
        public String hash;
    }
}
