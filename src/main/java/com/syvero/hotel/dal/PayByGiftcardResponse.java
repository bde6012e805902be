/*
 * Response type extending response whose content field holds a PayByGiftcardContent payload.
 */
package com.syvero.hotel.dal;

import com.syvero.hotel.model.PayByGiftcardContent;

class PayByGiftcardResponse extends response {

    static final long serialVersionUID = 7351788155489606340L;
    public PayByGiftcardContent content;
}
