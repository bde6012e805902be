/*
 * Response type extending response whose content field holds a UPayBankListContent payload.
 */
package com.syvero.hotel.dal;

import com.syvero.hotel.model.UPayBankListContent;

class GetUPayBankListResponse extends response {

    static final long serialVersionUID = 4387088261359154488L;
    public UPayBankListContent content;
}
