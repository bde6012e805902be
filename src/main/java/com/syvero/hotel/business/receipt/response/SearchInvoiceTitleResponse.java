/*
 * Keeps the payload in a private content field and returns it from getContent typed as
 * InvoiceTitleListModel, narrowing the GeneralContent type argument so callers need no cast.
 */
package com.syvero.hotel.business.receipt.response;

import com.syvero.hotel.business.product.model.GeneralContent;
import com.syvero.hotel.business.receipt.model.InvoiceTitleListModel;
import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

public class SearchInvoiceTitleResponse extends AbsSyveRoResponse<GeneralContent> {

    static final long serialVersionUID = -4566337322075463215L;
    private InvoiceTitleListModel content;

    @Override
    public InvoiceTitleListModel getContent() {
        return content;
    }
}
