/*
 * Request for theme content, tagged GetThemeContent. The constructor runs the base init() and then
 * creates content carrying one integer theme id, which defaults to 0.
 */
package com.syvero.hotel.business.profile.model.request;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

import java.io.Serializable;

/**
 * Theme Request Params
 */
public class ThemeReq extends AbsSyveRoRequestParams implements Serializable {

    static final long serialVersionUID = -382026978531391609L;

    public ThemeReqContent parameter;

    public ThemeReq() {
        init();
        parameter = new ThemeReqContent();
    }

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.GetThemeContent;
    }


    public static class ThemeReqContent implements Serializable {

        static final long serialVersionUID = -6822184823013957026L;


        public int id;

    }
}
