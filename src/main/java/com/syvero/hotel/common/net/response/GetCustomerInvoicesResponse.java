/*
 * Reply with the user's saved delivery addresses. It extends BaseResponse directly, and getContent
 * narrows the return type to GetCustomerInvoicesContent.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.base.net.BaseResponse;
import com.syvero.hotel.business.profile.model.GetCustomerInvoicesContent;

/** The user's saved delivery addresses. */
public class GetCustomerInvoicesResponse extends BaseResponse {
    public GetCustomerInvoicesContent content;

    @Override
    public GetCustomerInvoicesContent getContent() {
        return content;
    }
}
