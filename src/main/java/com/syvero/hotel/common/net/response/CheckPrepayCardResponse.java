/*
 * Response carrying a PrepayCardForPay in the public content field; getContent returns that same
 * reference with its declared type.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.model.PrepayCardForPay;

public class CheckPrepayCardResponse extends AbsSyveRoResponse<PrepayCardForPay> {

    static final long serialVersionUID = 2861226939494044039L;

    public PrepayCardForPay content;

    @Override
    public PrepayCardForPay getContent() {
        return content;
    }

}
