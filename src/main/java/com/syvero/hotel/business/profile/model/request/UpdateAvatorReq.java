/*
 * Request that saves the user's avatar, tagged SaveAvatar. The constructor calls the base init()
 * and then creates content holding one url string, which is null until the caller sets it.
 */
package com.syvero.hotel.business.profile.model.request;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

import java.io.Serializable;

public class UpdateAvatorReq extends AbsSyveRoRequestParams implements Serializable {

    static final long serialVersionUID = 9193372475298680592L;

    public UpdateAvatorParameter parameter;

    public UpdateAvatorReq() {
        init();
        parameter = new UpdateAvatorParameter();
    }

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.SaveAvatar;
    }


    public static class UpdateAvatorParameter implements Serializable {

        static final long serialVersionUID = 1893947086872998357L;


        public String url;
    }
}
