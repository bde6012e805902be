/*
 * Wraps a SubmitOrderCommentParameter model as the body of a SubmitOrderComment request.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.SubmitOrderCommentParameter;

/**
 * <p>
 * 提交订单点评请求参数
 * </p>
 * 
 */
public class SubmitOrderCommentParams extends AbsSyveRoRequestParams {

    /**
     * Null until a caller assigns it.
     */
    public SubmitOrderCommentParameter parameter;

    static final long serialVersionUID = 6304140113011945685L;

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.SubmitOrderComment;
    }

}
