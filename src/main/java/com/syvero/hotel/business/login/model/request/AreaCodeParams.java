/*
 * Request object for fetching area codes, tagged by getEnumType as getAreaCode; besides the nested
 * parameter it carries the device uid and a fixed client version string.
 */
package com.syvero.hotel.business.login.model.request;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

/**
 * 获取区号
 */
public class AreaCodeParams extends AbsSyveRoRequestParams {

    static final long serialVersionUID = 8382588796583417738L;

    /**
     * Starts as an empty RequestP because that class declares no fields, so this request sends no
     * area-code-specific values.
     */
    public RequestP parameter = new RequestP();
    /**
     * Copied from SyveRoApplication.deviceId at construction; later changes there are not reflected.
     */
    public String uid = SyveRoApplication.deviceId;
    public String version = "android_214";


    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.getAreaCode;
    }

    public static class RequestP {
        static final long serialVersionUID = 2311696370279556553L;
    }
}
