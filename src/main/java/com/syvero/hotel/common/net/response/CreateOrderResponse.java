/*
 * Response holding a createOrderContent in the public content field, which getContent returns with
 * the generic type unchanged.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.model.createOrderContent;

public class CreateOrderResponse extends AbsSyveRoResponse<createOrderContent> {

    static final long serialVersionUID = -1850445883367942941L;

    public createOrderContent content;

    @Override
    public createOrderContent getContent() {
        return content;
    }

}
