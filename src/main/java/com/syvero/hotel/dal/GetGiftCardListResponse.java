/*
 * Response type extending response whose content field holds a GetGiftCardListContent payload.
 */
package com.syvero.hotel.dal;

import com.syvero.hotel.model.GetGiftCardListContent;

class GetGiftCardListResponse extends response {

    static final long serialVersionUID = -1017989202627236473L;
    public GetGiftCardListContent content;
}
