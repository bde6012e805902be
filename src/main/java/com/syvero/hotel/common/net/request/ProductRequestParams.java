/*
 * Has no parameters of its own: it only marks the request as GetProducts through getEnumType.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/**
 *
 * 获取商品列表
 *
 */
public class ProductRequestParams extends AbsSyveRoRequestParams {

    static final long serialVersionUID = -2267941374712458714L;

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.GetProducts;
    }
}
