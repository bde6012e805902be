/*
 * Request parameters for fetching a page of red packets. getEnumType tags every instance as
 * GetRedPacketList, and the paging values travel in the parameter object, which is created with
 * the request.
 */
package com.syvero.hotel.business.profile.mayi.redpackage.request;

import com.syvero.hotel.business.profile.model.RedPacketsParams;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

public class MayiRedPackageParams extends AbsSyveRoRequestParams {

    static final long serialVersionUID = -2032921183997722558L;

    /**
     * Final and created eagerly, so callers set paging fields on this object instead of replacing
     * it. Its type is the RequestP from RedPacketsParams, not the nested class below.
     */
    public final RedPacketsParams.RequestP parameter = new RedPacketsParams.RequestP();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.GetRedPacketList;
    }

    /**
     * Nested paging holder with a page index and a page size, both defaulting to 0.
     */
    public static class RequestP {

        static final long serialVersionUID = 8024137672272259360L;
        /**
         * 页码
         */
        public int pageIndex;

        /**
         * 页面大小
         */
        public int pageSize;
    }
}
