/*
 * Response without payload: getContent always returns null.
 */
package com.syvero.hotel.common.net.response;

public class DeleteFavoriteResponse extends AbsSyveRoResponse {

    static final long serialVersionUID = 3482540632180142544L;

    @Override
    public Object getContent() {
        return null;
    }
}
