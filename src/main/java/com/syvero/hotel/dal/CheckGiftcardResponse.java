/*
 * Response type extending response whose content field holds a CheckGiftcardContent payload.
 */
package com.syvero.hotel.dal;

import com.syvero.hotel.model.CheckGiftcardContent;

class CheckGiftcardResponse extends response {

    static final long serialVersionUID = -94864988747943606L;
    public CheckGiftcardContent content;
}
