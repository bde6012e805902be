/*
 * Request parameter type that adds nothing to AbsRequestParams but a serial version ID and an
 * empty inner Params class.
 */
package com.syvero.publishhouse.model.request;

import com.syvero.project.network.AbsRequestParams;

/**
 * <p> 请求实名信息列表
 */

public class GainsesameinfoRequestParams extends AbsRequestParams {
    static final long serialVersionUID = -6707932545684368715L;

    public class Params {
        static final long serialVersionUID = 2214117749419145600L;
    }


}
