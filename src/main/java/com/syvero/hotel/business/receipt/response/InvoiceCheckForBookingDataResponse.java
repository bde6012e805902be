/*
 * Holds the payload in a private content field and overrides getContent to return it as
 * InvoiceCheckForBookingDataModel, narrower than the GeneralContent type argument, so callers need
 * no cast.
 */
package com.syvero.hotel.business.receipt.response;

import com.syvero.hotel.business.product.model.GeneralContent;
import com.syvero.hotel.business.receipt.model.InvoiceCheckForBookingDataModel;
import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

public class InvoiceCheckForBookingDataResponse extends AbsSyveRoResponse<GeneralContent> {

    static final long serialVersionUID = 3577533506988342594L;
    private InvoiceCheckForBookingDataModel content;

    @Override
    public InvoiceCheckForBookingDataModel getContent() {
        return content;
    }
}
