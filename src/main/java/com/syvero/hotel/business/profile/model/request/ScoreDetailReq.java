/*
 * Request for a page of points records, tagged GetIntegration. The constructor calls the base
 * init() and then creates paging content that already has defaults.
 */
package com.syvero.hotel.business.profile.model.request;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

import java.io.Serializable;

/**
 * 积分 接口
 */
public class ScoreDetailReq extends AbsSyveRoRequestParams implements Serializable {

    static final long serialVersionUID = -7762182505771971865L;

    public ScoreDetailReqContent parameter;

    public ScoreDetailReq() {
        init();
        parameter = new ScoreDetailReqContent();
    }

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.GetIntegration;
    }


    public static class ScoreDetailReqContent implements Serializable {

        static final long serialVersionUID = -5762399009884399723L;

        /**
         * Defaults to index 0 with 10 per page, so a request sent unchanged asks for page index 0
         * of ten records.
         */
        public int pageIndex = 0;
        public int pageSize = 10;

    }
}
