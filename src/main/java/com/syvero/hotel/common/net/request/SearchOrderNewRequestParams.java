/*
 * Asks for one page of the customer's orders, filtered by a searchOrderCondition; getEnumType tags
 * the request as searchordernew.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.searchOrderCondition;

/***
 * netType : searchordernew — one page of the customer's orders of a status.
 */
public class SearchOrderNewRequestParams extends AbsSyveRoRequestParams {

    static final long serialVersionUID = 1L;

    public Parameter parameter;

    /**
     * Builds parameter here. Parameter is an inner class, so it needs this enclosing request to
     * exist.
     */
    public SearchOrderNewRequestParams() {
        super();
        parameter = new Parameter();
    }

    public class Parameter {
        public int pageIndex;
        public int pageSize;
        /**
         * Null until the caller sets it; pageIndex and pageSize start at 0.
         */
        public searchOrderCondition searchOrderCondition;
    }

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.searchordernew;
    }
}
