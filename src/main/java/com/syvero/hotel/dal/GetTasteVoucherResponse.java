/*
 * Response type extending response whose content field holds a GetTasteVoucherContent payload.
 */
package com.syvero.hotel.dal;

import com.syvero.hotel.model.GetTasteVoucherContent;

class GetTasteVoucherResponse extends response {

    static final long serialVersionUID = -3149836145235970161L;
    public GetTasteVoucherContent content;
}
