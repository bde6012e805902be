/*
 * Response whose content is a single boolean, returned through getContent.
 */
package com.syvero.hotel.business.order.model;

import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

public class UpdateContactOrderResponse extends AbsSyveRoResponse {
    static final long serialVersionUID = 9219737342819658789L;
    boolean content;

    /**
     * Autoboxes the primitive field, so the result is false rather than null when content was
     * never set.
     */
    @Override
    public Boolean getContent() {
        return content;
    }
}
