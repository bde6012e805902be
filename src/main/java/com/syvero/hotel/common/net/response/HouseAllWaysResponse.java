/*
 * Reply whose content is kept as an untyped Object, which getContent returns unchanged.
 */
package com.syvero.hotel.common.net.response;

public class HouseAllWaysResponse extends AbsSyveRoResponse<Object> {
    static final long serialVersionUID = 2457687960458202000L;
    public Object content;

    @Override
    public Object getContent() {
        return content;
    }
}
