package com.syvero.hotel.common.net.response;

import com.syvero.base.net.BaseResponse;
import com.syvero.hotel.model.CetCustomerAccountContent;

/** A page of the movements of the user's cash account. */
public class CetCustomerAccountResponse extends BaseResponse {
    public CetCustomerAccountContent content;

    @Override
    public CetCustomerAccountContent getContent() {
        return content;
    }
}
