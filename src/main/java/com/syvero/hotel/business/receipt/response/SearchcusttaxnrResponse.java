/*
 * Extends the raw AbsSyveRoResponse and returns its payload from getContent as the nested
 * SearchcusttaxnrContent, which pairs the requestCustName string with a custInfoList of
 * InvoiceTitleSearchResult entries.
 */
package com.syvero.hotel.business.receipt.response;

import com.syvero.hotel.business.receipt.model.InvoiceTitleSearchResult;
import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

import java.util.List;

public class SearchcusttaxnrResponse extends AbsSyveRoResponse {

    static final long serialVersionUID = -1464025717301586373L;
    private SearchcusttaxnrContent content;

    @Override
    public SearchcusttaxnrContent getContent() {
        return content;
    }

    public static class SearchcusttaxnrContent {
        static final long serialVersionUID = -7465420618002966052L;
        public String requestCustName;
        public List<InvoiceTitleSearchResult> custInfoList;
    }
}
