/*
 * Response carrying a CheckGiftcardContent in its public content field, which the typed getContent
 * returns as is.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.model.CheckGiftcardContent;

public class CheckGiftCardResponse extends AbsSyveRoResponse<CheckGiftcardContent> {

    static final long serialVersionUID = 2755984095630995838L;

    public CheckGiftcardContent content;

    @Override
    public CheckGiftcardContent getContent() {
        return content;
    }

}
