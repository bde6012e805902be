/*
 * Types the reply of searchordernew: getContent returns the public content field, a
 * SearchOrderNewResponseContent, as the body of the AbsSyveRoResponse envelope.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.business.order.model.SearchOrderNewResponseContent;

/** The reply of searchordernew. */
public class SearchOrderNewResponse extends AbsSyveRoResponse<SearchOrderNewResponseContent> {
    static final long serialVersionUID = 1L;

    public SearchOrderNewResponseContent content;

    @Override
    public SearchOrderNewResponseContent getContent() {
        return content;
    }
}
