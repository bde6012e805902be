/*
 * Response type extending response whose content field holds a GetSearchFilterContent payload, a
 * type taken from the product model package.
 */
package com.syvero.hotel.dal;

import com.syvero.hotel.business.product.model.GetSearchFilterContent;

class GetSearchFilterResponse extends response {

    static final long serialVersionUID = 6665293848886013099L;
    public GetSearchFilterContent content;
}
