/*
 * Request tagged DeleteLike that removes a favourite identified by likeKey, the same single field
 * the add-like request uses.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/**
 * <p/>
 * 删除用户收藏请求入参
 */
public class DeleteLikeRequestParams extends AbsSyveRoRequestParams {
    public Params parameter = new Params();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.DeleteLike;
    }

    public class Params {
        public String likeKey;
        static final long serialVersionUID = -2223780139887709408L;

    }
    static final long serialVersionUID = -6492645289782876861L;

}
