/*
 * Response type with no payload of its own: getContent always returns null.
 */
package com.syvero.hotel.common.net.response;

public class AddFavoriteResponse extends AbsSyveRoResponse {

    static final long serialVersionUID = 1863233995809097067L;

    @Override
    public Object getContent() {
        return null;
    }
}
