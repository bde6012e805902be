/*
 * Request body for one page of the user's red packets. The nested parameter holds the page index
 * and size, and getEnumType names GetRedPacketList.
 */
package com.syvero.hotel.business.profile.model;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

/** Asks for a page of the user's red packets (GetRedPacketList). */
public class RedPacketsParams extends AbsSyveRoRequestParams {

    public RequestP parameter = new RequestP();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.GetRedPacketList;
    }

    public static class RequestP {
        public int pageIndex;
        public int pageSize;
    }
}
