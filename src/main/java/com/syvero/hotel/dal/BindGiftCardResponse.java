/*
 * Response type extending response whose content field holds a BindGiftCardContent payload.
 */
package com.syvero.hotel.dal;

import com.syvero.hotel.model.BindGiftCardContent;

class BindGiftCardResponse extends response {

    static final long serialVersionUID = -3239382490732764296L;
    public BindGiftCardContent content;
}
