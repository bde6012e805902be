/*
 * Request parameters for an article-linked house search. getEnumType selects the request type, and
 * the nested parameter object carries the search condition as one string.
 */
package com.syvero.hotel.find.m.model.request;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

public class ArticleHouseSearchParams extends AbsSyveRoRequestParams {

    static final long serialVersionUID = -3835042944190059034L;


    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.articleHouseSearch;
    }

    /**
     * The inner class is non-static, so each instance is bound to its params object; creating it
     * eagerly lets callers set the condition without a null check.
     */
    public SearchHouseByJsonConditionParameter parameter = new ArticleHouseSearchParams.SearchHouseByJsonConditionParameter();

    public class SearchHouseByJsonConditionParameter {

        static final long serialVersionUID = 7682975017266889990L;

        public String goodHouseSearchCondition;
    }

}
