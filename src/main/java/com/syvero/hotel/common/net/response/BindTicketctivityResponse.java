/*
 * Response without payload: getContent always returns null, and the class declares nothing beyond
 * its serialVersionUID.
 */
package com.syvero.hotel.common.net.response;

public class BindTicketctivityResponse extends AbsSyveRoResponse {

    static final long serialVersionUID = 3554305377593011706L;

    @Override
    public Object getContent() {
        return null;
    }
}
