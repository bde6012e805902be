/*
 * Request tagged getrecommendlandmark for recommendations. It sends an overseas flag, a city ID
 * and a KeywordSearchSuggest object; the city ID is 0 and suggest is null until set.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.business.product.model.KeywordSearchSuggest;
import com.syvero.hotel.dal.EnumRequestType;

import java.io.Serializable;

/**
 * 为你推荐接口请求参数
 */
public class ForYouRecommendRequestParams extends AbsSyveRoRequestParams {

    public Params parameter = new Params();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.getrecommendlandmark;
    }

    public class Params implements Serializable {
        public boolean overseas;
        public int cityId;
        public KeywordSearchSuggest suggest;
        static final long serialVersionUID = 5361793757149001250L;

    }
    static final long serialVersionUID = -5957326012975127833L;
}
