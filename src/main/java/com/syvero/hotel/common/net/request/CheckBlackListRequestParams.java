/*
 * Request tagged CheckBlackList. Its single input is a mobile number string on the Params object
 * created with the request; the inner class is non-static, so new instances need an enclosing
 * request.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/**
 * <p/>
 * 查询黑名单
 */
public class CheckBlackListRequestParams extends AbsSyveRoRequestParams {
    public Params parameter = new Params();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.CheckBlackList;
    }

    public class Params {
        public String mobile;
        static final long serialVersionUID = -8436338806724617814L;

    }
    static final long serialVersionUID = -5096345320588450540L;

}
