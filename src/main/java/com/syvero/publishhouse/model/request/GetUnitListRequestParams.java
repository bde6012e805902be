/*
 * Extends AbsRequestParams with only a serial version ID and an empty inner Param class, and
 * declares no fields of its own.
 */
package com.syvero.publishhouse.model.request;

import com.syvero.project.network.AbsRequestParams;

/**
 * <p> 获取门店房源列表，用于进行中，已下线等筛选展示
 */

public class GetUnitListRequestParams extends AbsRequestParams {
    static final long serialVersionUID = -300435130117672282L;

    public class Param {
        static final long serialVersionUID = 982416964927171055L;
    }

}
